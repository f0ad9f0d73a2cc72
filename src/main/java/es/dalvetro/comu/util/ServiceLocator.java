package es.dalvetro.comu.util;

import es.dalvetro.comu.excepcio.LocatorException;

import javax.mail.Session;
import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;

/**
 * Aquesta classe es l'encarregada de crear objectes que ofereixen 
 * serveis d'infraestructura (connexions, transaccions, porters de correu, etc...)
 * definits en el container on es desplega l'aplicacio.
 * 
 *
 */
public class ServiceLocator{
	private static ServiceLocator instance=null;
	private InitialContext ctx=null;
	private static Logger logger = Logger.getLogger(ServiceLocator.class);
	
	/**
	 * Constructor Privat
	 *
	 */
	private ServiceLocator(){
		try{
			ctx = new InitialContext();
		}catch(Exception e){
			String missatge="error al crear un context inicial";
			logger.fatal(missatge,e);
			throw new RuntimeException(missatge);
		}
	}	
	/**
	 * Retornem una instancia (singleton) de la clase.
	 * 
	 * @return instancia ServiceLocator 
	 */
	public static ServiceLocator getInstance(){
		// Created on the first call. Later calls return the same instance, so all lookups share
		// one InitialContext.
		if (instance==null)
			instance = new ServiceLocator();			
		return instance;
	}
	
	/** 
	 * Retorna un dataSource donat un nom especificat en el fitxer de configuracio del container.
	 * @param jndiName correspon amb l'identificador del dataSource en el fitxer web.xml
	 * @return DataSource
	 */
	public DataSource getDataSource(String jndiName) throws LocatorException{
		DataSource ds=null;
		try{
			// A failed lookup and an object of the wrong type both surface as LocatorException,
			// because the ClassCastException is caught too.
			ds = (DataSource)ctx.lookup(jndiName);
		}catch(Exception e){
			String missatge=new StringBuffer("impossible obtenir DataSource per nom '").append(jndiName).append('"').toString();
			logger.fatal(missatge,e);			
			throw new LocatorException(missatge,e);
		}		
		return ds;
	}
	
	/**
	 * Retorna una session per poder enviar un correu
	 * @param jndiName correspon amb l'identificador de la Session en el fitxer web.xml
	 * @return Session
	 * @throws LocatorException
	 */
	public Session getMailSession(String jndiName)throws LocatorException{
		Session session=null;
		
		try{
			// Same pattern as getDataSource: lookup and cast failures are logged as fatal and
			// rethrown as LocatorException.
			session = (Session)ctx.lookup(jndiName);
		}catch(Exception e){
			String missatge=new StringBuffer("impossible obtenir Mail Session amb nom '").append(jndiName).append('"').toString();
			logger.fatal(missatge,e);			
			throw new LocatorException(missatge,e);
		}		
		return session;
	}
	
	/**
	 * Retorna una UserTransaction
	 * @param jndiName correspon amb l'identificador de la UserTransaction en el fitxer web.xml
	 * @return UserTransaction
	 * @throws LocatorException
	 */
	public UserTransaction getUserTransaction(String jndiName)throws LocatorException{
		UserTransaction ut=null;
		
		try{
			// Same pattern as getDataSource: lookup and cast failures are logged as fatal and
			// rethrown as LocatorException.
			ut = (UserTransaction)ctx.lookup(jndiName);
		}catch(Exception e){
			String missatge=new StringBuffer("impossible obtenir objecte UserTransaction amb nom '").append(jndiName).append('"').toString();
			logger.fatal(missatge,e);			
			throw new LocatorException(missatge,e);
		}		
		return ut;
	}
}
