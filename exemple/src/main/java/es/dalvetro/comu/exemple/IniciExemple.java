/*
 * Prepares shared application state at web start-up: ObjecteCache receives the servlet context and
 * the JDBC resource manager receives the JNDI name of the data source, and only then are the list
 * and permission caches built from their XML files. The tests follow the same order, setting up
 * both before constructing a cache.
 */
package es.dalvetro.comu.exemple;

import es.dalvetro.comu.util.LlistesCache;
import es.dalvetro.comu.util.SeguretatCache;
import es.dalvetro.comu.util.bd.GestorRecursJDBC;
import es.dalvetro.comu.web.util.ObjecteCache;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * En arrencar l'aplicacio: context d'ObjecteCache, DataSource del gestor JDBC, i llistes i
 * permisos publicats a l'ambit d'aplicacio.
 */
public class IniciExemple implements ServletContextListener {

	public void contextInitialized(ServletContextEvent event) {
		ObjecteCache.getInstance().setContext(event.getServletContext());
		GestorRecursJDBC.geInstancia().setNomJndiDataSource("java:comp/env/jdbc/exemple");
		// The two caches are built here only for their effect on shared state; the references are
		// not kept.
		try {
			new LlistesCache("/llistes-exemple.xml");
			new SeguretatCache("/seguretat-exemple.xml");
		} catch (Exception e) {
			// contextInitialized cannot declare checked exceptions, so any failure while loading
			// the caches is rethrown unchecked and propagates out of the listener instead of being
			// swallowed.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Nothing is released on shutdown.
	 */
	public void contextDestroyed(ServletContextEvent event) {
	}
}
