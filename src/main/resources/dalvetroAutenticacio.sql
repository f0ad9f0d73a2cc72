-- Taula dels usuaris que consulten les sentencies de dalvetroAutenticacio.properties.
-- CONTRASENYA guarda la contrasenya, o el seu resum SHA-256 en hexadecimal per a
-- principalsCriptoConsulta.
CREATE TABLE PRINCIPALS (
  USUARI      VARCHAR2(30) NOT NULL PRIMARY KEY,
  CONTRASENYA VARCHAR2(64)
);
