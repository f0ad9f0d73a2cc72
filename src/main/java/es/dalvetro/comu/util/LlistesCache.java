package es.dalvetro.comu.util;

import es.dalvetro.comu.dao.util.IElemLlistaDAO;
import es.dalvetro.comu.dao.util.jdbc.JDBCElemLlistaDAO;
import es.dalvetro.comu.excepcio.AppComuException;
import es.dalvetro.comu.model.util.ConfiguracioLlistaDTO;
import es.dalvetro.comu.web.util.ObjecteCache;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.digester.Digester;
import org.apache.log4j.Logger;

/**
 * Aquesta classe utilitaria consulta la base de dades segons una serie de
 * descriptors (definits en un fitxer de configuracio) i guarda el resultat en un mapa. Les dades volcades a
 * aquest mapa poden llegir-se amb una crida al metode getLlista amb el identificador
 * dels mateixos.
 * <br><br>
 * Cada element de la llista conte informacio en forma d'objecte de tipus <CODE>es.dalvetro.comu.model.util.ElemLlistaDTO</CODE>
 *
 */
public class LlistesCache{
	private static Logger logger = Logger.getLogger(LlistesCache.class);
	private IElemLlistaDAO dao=null;
	private Map llistesMap=null;
	private Map configsLlistesMap=null;
	private String fitxerConfig=null;
	
	/**
	 * Constructor.
	 * @throws AppComuException
	 */
	public LlistesCache(String fitxerConfig) throws AppComuException{
		this.fitxerConfig = fitxerConfig;
		dao = new JDBCElemLlistaDAO();
		llistesMap = new Hashtable();
		refrescarLlistes();		
	}
	
	/**
	 * Obte el objecte llista especificat per paràmetre.
	 * @param llistaId identificador de la llista
	 */
	public List getLLista(String llistaId){
		return (List)llistesMap.get(llistaId);	
	}
	
	/**
	 * Obte els identificadors de les llistes que conte actualment el mapa.
	 * @return identificadors de llistes
	 */
	public Set getLlistesIds(){
		return llistesMap.keySet();
	}
	
	/**
	 * Torna a recarregar el mapa de llistes.
	 */
	public void refrescarLlistes()throws AppComuException{
		synchronized(llistesMap){
			llistesMap.clear();
			
			List configs = new Vector();
			// Every descriptor from the config file is handed to the DAO in a single call.
			configs.addAll(getConfigsLlistesMap().values());
			// The map the DAO returns is copied into this same Hashtable, so every lock and reader
			// keeps one object, and after a refresh the cached ids are exactly the keys of that map.
			llistesMap.putAll(dao.getTotes(configs));			
			// Publishing runs inside the lock. Each list becomes an application-context attribute
			// named by its id, so an id equal to another attribute name overwrites that attribute.
			publicarLlistesMap(llistesMap);
		}
	}
	/**
	 * Torna a recarregar el mapa amb una llista especifica
	 * @param llistaId
	 */
	public void refrescarLlista(String llistaId)throws AppComuException{
		ConfiguracioLlistaDTO config = 
			(ConfiguracioLlistaDTO)getConfigsLlistesMap().get(llistaId);
		// An id not present in the config file is ignored: nothing is queried or published.
		if(config!=null){
			// The query runs before taking the lock, so the lock covers only the put and publishing.
			List llista = dao.getLlista(config);
			synchronized(llistesMap){
				llistesMap.put(llistaId,llista);
				publicarLlista(llistaId,llista);			
			}
		}
	}
	
	/**
	 * Inicialitza la estructura de configuracions de les llistes (per el identificador
	 * de la llista podem obtenir el objecte <CODE>es.dalvetro.comu.model.util.ConfiguracioLlistaDTO</CODE>
	 *
	 */
	private Map getConfigsLlistesMap()throws AppComuException{
		try{
			// The file is parsed only once. Later refreshes query the database again but never
			// reread the configuration.
			if (configsLlistesMap==null){
				configsLlistesMap = new Hashtable();			
				List configs = analitzarConfigLlistes(fitxerConfig);
				ConfiguracioLlistaDTO dto;
				String id;
				for (int i=0; i<configs.size(); i++){
					dto = (ConfiguracioLlistaDTO)configs.get(i);
					id = dto.getId();
					// With duplicate ids the last element in the file wins. An element without an
					// id gives a null key, which Hashtable rejects, and that error reaches the
					// caller as AppComuException.
					configsLlistesMap.put(id, dto);
					if (logger.isDebugEnabled()){
						StringBuffer missatge = new StringBuffer();
						missatge.append("Config llista -> '").append(id).append("'");
						logger.debug(missatge.toString());
					}
				}
			}
			return configsLlistesMap;
		}catch(Exception e){
		 // Parse, I/O and key errors all reach the caller as AppComuException with the original
		 // exception as cause.
		 throw new AppComuException(e.getMessage(),e);	
		}
	}
	
	/**
	 * Fa el parsing del fitxer de configuracio i guarda en un array els objectes de tipus
	 * <CODE>es.dalvetro.comu.model.util.ConfiguracioLlistaDTO</CODE>
	 * 
	 * @param fitxerConfig
	 * @return llista de configuracions
	 * @throws Exception
	 */
	private List analitzarConfigLlistes(String fitxerConfig)throws Exception{
		List configLlistes=new Vector();
		InputStream input = null;
		try{
			Digester digester = new Digester();
			digester.push(configLlistes);
			// Each LlistesCache/Llista element becomes a ConfiguracioLlistaDTO and is added to the
			// list pushed above. Its attributes id, desc and txtSQL fill id, descripcio and
			// consulta.
			digester.addObjectCreate("LlistesCache/Llista", ConfiguracioLlistaDTO.class);
			digester.addSetNext("LlistesCache/Llista", "add", "java.lang.Object");		
			digester.addSetProperties("LlistesCache/Llista", "id", "id");
			digester.addSetProperties("LlistesCache/Llista", "desc", "descripcio");
			digester.addSetProperties("LlistesCache/Llista", "txtSQL", "consulta");					
			digester.setValidating(false);	
			// -- Comencem el parsing.
			input = this.getClass().getResourceAsStream(fitxerConfig);
			digester.parse(input);							
		}catch(Exception e){
			throw e;
		}	
		finally{
			if (input!=null)
				input.close();
						
		}			
		return configLlistes;
	}
	
	/**
	 * Guarda cada llista a l'ambit d'aplicacio.
	 */
	private void publicarLlistesMap(Map llistaMap){
		Set ids=getLlistesIds();
		Iterator iterator=ids.iterator();
		while(iterator.hasNext()){			
			String id=(String)iterator.next();
			publicarLlista(id,(List)llistesMap.get(id));		
		}
	}
	
	/**
	 * Guarda cada llista a l'ambit d'aplicacio.
	 */
	private void publicarLlista(String id,List llista){
		ObjecteCache.getInstance().getContext().setAttribute(id,llista);
		if(logger.isInfoEnabled()){
			logger.info(new StringBuffer("Escorcollant en \u00e0mbit aplicaci\u00f3 la llista '").append(id).append("'"));		
		}
	}
}
