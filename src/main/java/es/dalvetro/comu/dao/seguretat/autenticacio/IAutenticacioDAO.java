package es.dalvetro.comu.dao.seguretat.autenticacio;

import es.dalvetro.comu.excepcio.DAOException;
import es.dalvetro.comu.model.seguretat.autenticacio.IAutenticacioDTO;

/**
 * Interficie de gestió de informació d'autenticació en la base de dades.
 * 
 */
public interface IAutenticacioDAO {

	/**
	 * Donat el nom de usuari, recupera les dades corresponents. Si l'usuari no
	 * exiteix a la base de dades, el métode retorna <i>null</i>.
	 * 
	 * @param usuari
	 *            nom de l'usuari.
	 * @return informació associada al usuari
	 * @throws DAOException
	 *             si ocrre algun error tècnic al procés d'accés a la base de
	 *             dades.
	 */
	IAutenticacioDTO getAutenticacio(String usuari) throws DAOException;

	/**
	 * Donat informació d'autenticació, valida que si existeix a la base de
	 * dades persistent. Si l'usuari no existeix a la base de dades, el métode
	 * retorna <i>null</i>.
	 * 
	 * @param dto
	 *            objecte des que conté la informació d'autenticació associada a
	 *            un usuari:
	 * @return el mateix objecte passat com a paràmetre si l'autenticació es
	 *         vàlida; <i>null</i> en altre cas.
	 * @throws DAOException
	 *             si ocrre algun error tècnic al procés d'accés a la base de
	 *             dades.
	 */
	IAutenticacioDTO getAutenticacio(IAutenticacioDTO dto) throws DAOException;
}
