package es.dalvetro.comu.util;

import es.dalvetro.comu.dao.util.IElemLlistaDAO;
import es.dalvetro.comu.excepcio.AppComuException;
import es.dalvetro.comu.model.seguretat.autoritzacio.SeguretatDTO;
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
 * Aquesta classe utilitaria carrega la configuracio de seguretat de les accions
 * i publica els perfils permesos de cada accio a l'ambit d'aplicacio.
 *
 */
public class SeguretatCache{
	private static Logger logger = Logger.getLogger(SeguretatCache.class);
	private IElemLlistaDAO dao=null;
	private Map seguretatMap=null;
	private Map configsSeguretatMap=null;
	private String fitxerConfig=null;
	
	/**
	 * Constructor.
	 * @throws AppComuException
	 */
	public SeguretatCache(String fitxerConfig) throws AppComuException{
		// Like LlistesCache, construction reads the file and publishes the profiles of every
		// action, and any failure surfaces as AppComuException.
		this.fitxerConfig = fitxerConfig;		
		seguretatMap = new Hashtable();
		refrescarseguretat();		
	}
	
	/**
	 * Obte el objecte llista especificat per paràmetre.
	 * @param llistaId identificador de la llista
	 */
	public List getPermissos(String llistaId){
		return (List)seguretatMap.get(llistaId);	
	}
	
	/**
	 * Obte els identificadors de les accions configurades.
	 * @return identificadors de les accions
	 */
	public synchronized Set getAccionsIds(){
		// The keys are the action ids from the config file. The constructor's refresh fills this
		// map before any caller can reach this method; a refresh rebuilds it holding this lock.
		return  configsSeguretatMap.keySet();
	}
	
	/**
	 * Torna a recarregar la configuracio de seguretat.
	 */
	public synchronized void refrescarseguretat()throws AppComuException{
		synchronized(seguretatMap){
			seguretatMap.clear();				
			List configs = new Vector();
			configs.addAll(getConfigsSeguretatMap().values());
			for (int i=0; i<configs.size(); i++){
				SeguretatDTO dto = (SeguretatDTO)configs.get(i);
				seguretatMap.put(dto.getId(), dto.getPerfilsList());
			}
		}
		// The published values are the profile lists carried by each SeguretatDTO from the file.
		publicarSeguretatMap(seguretatMap);
	}
	/**
	 * Torna a recarregar el mapa amb una llista especifica
	 * @param llistaId
	 */
	public synchronized void refrescarLlista(String llistaId)throws AppComuException{
		SeguretatDTO config = (SeguretatDTO)getConfigsSeguretatMap().get(llistaId);
		if(config!=null){
			List llista = config.getPerfilsList();
			synchronized(seguretatMap){
				seguretatMap.put(llistaId,llista);
			}
			publicarSeguretat(llistaId,llista);			
		}
	}
	
	/**
	 * Inicialitza la estructura de configuracions de seguretat (per el identificador
	 * de l'accio podem obtenir el objecte <CODE>es.dalvetro.comu.model.seguretat.autoritzacio.SeguretatDTO</CODE>
	 *
	 */
	private Map getConfigsSeguretatMap()throws AppComuException{
		try{
			{
				// The map is rebuilt on every call, so each refresh and each refrescarLlista
				// reread the config file.
				configsSeguretatMap = new Hashtable();			
				List configs = analitzarConfigSeguretat(fitxerConfig);
				SeguretatDTO dto;
				String id;
				for (int i=0; i<configs.size(); i++){
					dto = (SeguretatDTO)configs.get(i);
					id = dto.getId();
					// With duplicate action ids the last element in the file wins.
					configsSeguretatMap.put(id, dto);
					if (logger.isDebugEnabled()){
						StringBuffer missatge = new StringBuffer();
						missatge.append("Config Accio -> '").append(id).append("'");
						logger.debug(missatge.toString());
					}
				}
			}
			return configsSeguretatMap;
		}catch(Exception e){
		 // Parse and I/O errors reach the caller as AppComuException with the original exception
		 // as cause.
		 throw new AppComuException(e.getMessage(),e);	
		}
	}
	
	/**
	 * Fa el parsing del fitxer de configuracio i guarda en un array els objectes de tipus
	 * <CODE>es.dalvetro.comu.model.seguretat.autoritzacio.SeguretatDTO</CODE>
	 * 
	 * @param fitxerConfig
	 * @return llista de configuracions
	 * @throws Exception
	 */
	private List analitzarConfigSeguretat(String fitxerConfig)throws Exception{
		List configSeguretat=new Vector();
		InputStream input = null;
		try{
			Digester digester = new Digester();			
			digester.push(configSeguretat);
			// Each SeguretatConfig/accio element becomes a SeguretatDTO taking its id attribute,
			// and is added to the pushed list.
			digester.addObjectCreate("SeguretatConfig/accio", SeguretatDTO.class);
			digester.addSetNext("SeguretatConfig/accio", "add", "java.lang.Object");		
			digester.addSetProperties("SeguretatConfig/accio", "id", "id");
			digester.addSetProperties("SeguretatConfig/accio", "perfils", "perfils");			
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
		return configSeguretat;
	}
	
	/**
	 * Guarda els perfils de cada accio a l'ambit d'aplicacio.
	 */
	private void publicarSeguretatMap(Map seguretatMap){
		Set ids=getAccionsIds();
		Iterator iterator=ids.iterator();
		while(iterator.hasNext()){			
			String id=(String)iterator.next();
			publicarSeguretat(id,(List)seguretatMap.get(id));		
		}
	}
	
	/**
	 * Guarda la llista de perfils d'una accio a l'ambit d'aplicacio.
	 */
	private void publicarSeguretat(String id,List seguretat){
		// The attribute name is the action id. SeguretatUtil.esPermes reads the list back under
		// the same key.
		ObjecteCache.getInstance().getContext().setAttribute(id,seguretat);
		if(logger.isInfoEnabled()){
			logger.info(new StringBuffer().append("Publicant seguretat per ").append(id).append("."));		
		}
	}
}
