/*
 * Looks up authentication data over JDBC, using SQL texts that a static initializer loads once
 * from a properties file on the classpath. The user-name lookup runs one configured query and
 * builds a DTO from the first row. The DTO lookup runs the other query with the password and user
 * name, and returns the given DTO when any row comes back. Both methods take connections from the
 * GestorRecursJDBC instance, release them in finally blocks, and wrap every failure in
 * DAOException.
 */
package es.dalvetro.comu.dao.seguretat.autenticacio.jdbc;

import es.dalvetro.comu.dao.seguretat.autenticacio.IAutenticacioDAO;
import es.dalvetro.comu.excepcio.DAOException;
import es.dalvetro.comu.model.seguretat.autenticacio.AutenticacioDTO;
import es.dalvetro.comu.model.seguretat.autenticacio.IAutenticacioDTO;
import es.dalvetro.comu.util.bd.GestorRecursJDBC;
import es.dalvetro.comu.util.bd.LoggableStatement;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Implementació JDBC de l'accés a informació de autenticació.
 * 
 */
public class JDBCAutenticacioDAO implements IAutenticacioDAO {

	private static Logger logger = Logger.getLogger(JDBCAutenticacioDAO.class);
	
	// ruta del fitxer de configuració del sistema dins del classpath
	private static final String CONFIGURACIO_FITXER = "/dalvetroAutenticacio.properties";

	// propietats de configuració del sistema
	private static Properties configuracio = new Properties();
	
	/**
	 * These keys name the SQL texts in the properties file. The user-name query binds the user as
	 * its only parameter. The other binds the password first and the user second, so configured
	 * queries must use that order.
	 */
	private static final String PRINCIPALS_CONSULTA = "principalsConsulta";
	private static final String PRINCIPALS_CRIPTO_CONSULTA = "principalsCriptoConsulta";
	
	/*
	 * es carrega el fitxer de configuració.
	 */
	static {
		// If the file is missing, class initialization fails with RuntimeException, so the first
		// use of this class fails instead of running without queries.
		InputStream is = JDBCAutenticacioDAO.class.getResourceAsStream(CONFIGURACIO_FITXER);
		if (is == null) {
			throw new RuntimeException("fitxer de configuració del sistema" +
					" d'autenticació no oposat");
		}
		try {
			configuracio.load(is);
			is.close();
		}catch(IOException ex) {
			throw new RuntimeException("error configurant el sistema d'autenticació");
		}
	}
	/*
	 * (non-Javadoc)
	 * @see es.dalvetro.comu.dao.seguretat.autenticacio.IAutenticacioDAO
	 * 	#getAutenticacio(java.lang.String)
	 */
	public IAutenticacioDTO getAutenticacio(String usuari)
			throws DAOException {

		String consulta;
		
		IAutenticacioDTO dto = null;
		Connection conn = null;
		LoggableStatement stmt = null;
		ResultSet rs = null;
		
		GestorRecursJDBC gr = GestorRecursJDBC.geInstancia();
		try {
			consulta = configuracio.getProperty(PRINCIPALS_CONSULTA);
			conn = gr.getConnexio();
			stmt = new LoggableStatement(conn, consulta);
			stmt.setString(1, usuari);
			rs = stmt.executeQuery();
			// Only the first row is read, and its column 1 is taken as the stored password. When
			// there is no row, dto stays null, and callers read that as an unknown user.
			if (rs.next() == true) {
				String contrasenya = rs.getString(1);
				dto = new AutenticacioDTO(usuari, contrasenya);
			}
		}catch(Exception e) {
			String missatge = "error al recuperar informació d'autenticació";
			logger.error(missatge, e);
			throw new DAOException(missatge, e);
		}finally {
			try {
				// This runs on success and on failure alike. If it throws, its DAOException
				// replaces the result or exception of the try block.
				gr.alliberarRecurs(rs, stmt, conn);
			}catch(Exception e) {
				String missatge = "error a l'alliberar recursos JDBC";
				logger.error(missatge, e);
				throw new DAOException(missatge, e);
			}
		}
		return dto;
	}

	/*
	 * (non-Javadoc)
	 * @see es.dalvetro.comu.dao.seguretat.autenticacio.IAutenticacioDAO
	 * 	#getAutenticacio(es.dalvetro.comu.model.seguretat.autenticacio.IAutenticacioDTO)
	 */
	public IAutenticacioDTO getAutenticacio(IAutenticacioDTO dto)
			throws DAOException {

		String consulta;
		
		IAutenticacioDTO resultat = null;
		Connection conn = null;
		LoggableStatement stmt = null;
		ResultSet rs = null;
		
		GestorRecursJDBC gr = GestorRecursJDBC.geInstancia();
		try {
			consulta = configuracio.getProperty(PRINCIPALS_CRIPTO_CONSULTA);
			conn = gr.getConnexio();
			stmt = new LoggableStatement(conn, consulta);
			stmt.setString(1, dto.getContrasenya());
			stmt.setString(2, dto.getUsuari());
			rs = stmt.executeQuery();
			// Any returned row means success and no column is read. The caller's own object is
			// returned as the result.
			if (rs.next() == true) {
				resultat = dto;
			}
		}catch(Exception e) {
			String missatge = "error al recuperar informació d'autenticació";
			logger.error(missatge, e);
			throw new DAOException(missatge, e);
		}finally {
			try {
				gr.alliberarRecurs(rs, stmt, conn);
			}catch(Exception e) {
				String missatge = "error a l'alliberar recursos JDBC";
				logger.error(missatge, e);
				throw new DAOException(missatge, e);
			}
		}
		
		return resultat;
	}
}
