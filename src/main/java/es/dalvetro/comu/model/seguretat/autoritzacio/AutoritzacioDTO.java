package es.dalvetro.comu.model.seguretat.autoritzacio;

/**
 * Definició bàsica del model i encapsula les dades d'autorització de l'usuari.
 * @see IAutoritzacioDTO
 *  
 */
public class AutoritzacioDTO implements IAutoritzacioDTO {

	private String usuari = null;
	private String rol = null;
	
	/**
	 * Constructor
	 * @param unUsuari El nom de l'usuari.
	 * @param unRol El rol atribuit a l'usuari.
	 */
	public AutoritzacioDTO(String unUsuari, String unRol) {
		usuari = unUsuari;
		rol = unRol;
	}
	
	/**
	 * @return El nom de l'usuari.
	 */
	public String getUsuari() {
		return usuari;
	}

	/**
	 * @param unUsuari El nom de l'usuari a establir.
	 */
	public void setUsuari(String unUsuari) {
		usuari = unUsuari;
	}

	/**
	 * @return El rol atribuit a l'usuari.
	 */
	public String getRol() {
		return rol;
	}

	/**
	 * @param unRol El rol a establir.
	 */
	public void setRol(String unRol) {
		rol = unRol;
	}

}
