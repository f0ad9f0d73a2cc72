package es.dalvetro.comu.model.seguretat.autenticacio;

import java.io.Serializable;

/**
 * Definiciû bàsica del model i encapsula les dades d'autenticaciû de l'usuari (nom i contrasenya).
 *
 */
public interface IAutenticacioDTO extends Serializable {
	/**
	 * @return La contrasenya.
	 */
	public String getContrasenya ();

	/**
	 * @param unaContrasenya La contrasenya a establir.
	 */
	public void setContrasenya (String unaContrasenya);

	/**
	 * @return L'nom d'usuari.
	 */
	public String getUsuari ();

	/**
	 * @param unUsuari L'nom d'usuari a establir.
	 */
	public void setUsuari (String unUsuari);
}
