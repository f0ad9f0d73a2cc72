package es.dalvetro.comu.exemple;

import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.ContextResource;
import org.h2.tools.RunScript;

/**
 * Exemple: crea la base de dades H2 en mode Oracle (substituta d'Oracle) i arrenca un Tomcat
 * encastat amb JNDI que serveix l'aplicacio web de l'exemple.
 * Arguments: el directori de l'aplicacio web i el directori de treball de Tomcat.
 * El port es dona amb la propietat del sistema <code>exemple.port</code> (per defecte 8080).
 */
public class Exemple {

	private static final String URL = "jdbc:h2:mem:exemple;MODE=Oracle;DB_CLOSE_DELAY=-1";

	public static void main(String[] args) throws Exception {
		Connection conn = DriverManager.getConnection(URL, "sa", "");
		RunScript.execute(conn, new InputStreamReader(
				Exemple.class.getResourceAsStream("/dalvetroAutenticacio.sql"), "UTF-8"));
		RunScript.execute(conn, new InputStreamReader(
				Exemple.class.getResourceAsStream("/exemple.sql"), "UTF-8"));

		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(args[1]);
		tomcat.setPort(Integer.parseInt(System.getProperty("exemple.port", "8080")));
		tomcat.enableNaming();
		tomcat.getConnector();
		Context context = tomcat.addWebapp("", args[0]);

		ContextResource dataSource = new ContextResource();
		dataSource.setName("jdbc/exemple");
		dataSource.setType("org.h2.jdbcx.JdbcDataSource");
		dataSource.setProperty("factory", "org.h2.jdbcx.JdbcDataSourceFactory");
		dataSource.setProperty("url", URL);
		dataSource.setProperty("user", "sa");
		dataSource.setProperty("password", "");
		dataSource.setProperty("description", "Base de dades de l'exemple");
		dataSource.setProperty("loginTimeout", "0");
		context.getNamingResources().addResource(dataSource);

		tomcat.start();
		tomcat.getServer().await();
	}
}
