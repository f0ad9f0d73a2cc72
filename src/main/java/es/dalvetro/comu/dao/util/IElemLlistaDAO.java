package es.dalvetro.comu.dao.util;

import es.dalvetro.comu.excepcio.DAOException;
import es.dalvetro.comu.model.util.ConfiguracioLlistaDTO;

import java.util.List;
import java.util.Map;

/**
 * Interficie que defineix l'accés a la base de dades per a
 * la informació d'elements de llista.
 * 
 */
public interface IElemLlistaDAO { 
	
	/**
	 * Donada la configuració de les llistes, recupera tots els elements
	 * de les llistes i els emmagatzemas en un objecte del tipus Map, en
	 * el que contingut es defineix a continuació.
	 * 
	 * @param configuracio configuracio de les llistes que es volen accedir.
	 * @return Map que conté per cada llista un list que emmagatzema els
	 * 	elements de la llista.
	 * @throws DAOException quan es produix un error de l'accés a la base de
	 * 	dades.
	 */
	Map getTotes (List configuracio) throws DAOException;
	
	/**
	 * Donada la configuració d'una llista, recupera tots els elements
	 * de la llista.
	 * 
	 * @param configuracio configuracio de la llista a accedir.
	 * @return List que conté els llementes de la llista.
	 * @throws DAOException quan es produix un error de l'accés a la base de
	 * 	dades.
	 */
	List getLlista (ConfiguracioLlistaDTO configuracio) throws DAOException;	
}
