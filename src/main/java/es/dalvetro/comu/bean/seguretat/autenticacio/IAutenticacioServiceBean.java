package es.dalvetro.comu.bean.seguretat.autenticacio;

import es.dalvetro.comu.excepcio.AutenticacioException;
import es.dalvetro.comu.model.seguretat.autenticacio.IAutenticacioDTO;

/**
 * Interfície del servei de verificació d'autenticació.
 * 
 */
public interface IAutenticacioServiceBean {

	/**
	 * Mètode que verifica si els paràmetres del DTO són vàlits; els paràmetres
	 * en el DTO son proporcionats per l'usuaris a nivell de presentació.
	 * 
	 * @param unIAutenticacioDTO
	 *            informació de autenticació que es vol validar.
	 * @return <i>true</i> si la informació és correcta; <i>false</i> en altre
	 *         cas.
	 * @throws AutenticacioException
	 *             si ocrre algun error de tècnic al procés de verificació.
	 */
	boolean isAutenticat(IAutenticacioDTO unIAutenticacioDTO)
			throws AutenticacioException;
}
