package es.dalvetro.comu.model.seguretat.autenticacio;

/**
 * Definiciû bàsica del model i encapsula les dades d'autenticaciû de l'usuari.
 * @see IAutenticacioDTO
 *  
 */
public class AutenticacioDTO implements IAutenticacioDTO {

	private String usuari = null;
	private String contrasenya = null;
	
	/**
	 * Constructor
	 * @param unUsuari El nom de l'usuari.
	 * @param unaContrasenya La contrasenya.
	 */
	public AutenticacioDTO(String unUsuari, String unaContrasenya) {
		// Both values are stored as given, with no null or empty check, so the getters can return
		// null. Because the interface extends Serializable, both fields, the password included,
		// are part of the serialized form.
		usuari = unUsuari;
		contrasenya = unaContrasenya;
	}
	
	
	/**
	 * @return La contrasenya.
	 */
	public String getContrasenya() {
		return contrasenya;
	}

	/**
	 * @param unaContrasenya La contrasenya a establir.
	 */
	public void setContrasenya(String unaContrasenya) {
		contrasenya = unaContrasenya;
	}
	/**
	 * @return L'nom d'usuari.
	 */
	public String getUsuari() {
		return usuari;
	}

	/**
	 * @param unUsuari L'nom d'usuari a establir.
	 */
	public void setUsuari(String unUsuari) {
		usuari = unUsuari;
	}

}
