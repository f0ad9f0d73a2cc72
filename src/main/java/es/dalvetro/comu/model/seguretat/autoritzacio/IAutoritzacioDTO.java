package es.dalvetro.comu.model.seguretat.autoritzacio;

import java.io.Serializable;

/**
 * Definiciû bàsica del model i encapsula les dades d'autorizaciû de l'usuari.
 *
 */
public interface IAutoritzacioDTO extends Serializable {
	/**
	 * @return El nom de l'usuari.
	 */
	public String getUsuari ();

	/**
	 * @param unUsuari El nom de l'usuari a establir.
	 */
	public void setUsuari (String unUsuari);

	/**
	 * @return El rol atribuit a l'usuari.
	 */
	public String getRol ();
	
	/**
	 * @param unRol El rol a establir.
	 */
	public void setRol (String unRol);
}
