/*
 * Shared test fixture. Once per JVM it builds an in-memory H2 database in Oracle mode, binds its
 * data source in JNDI and loads the authentication schema into it. On every call it points the
 * JDBC manager at that name and gives ObjecteCache a new mock servlet context. executar runs setup
 * SQL on the same database and needs iniciar to have run first.
 */
package es.dalvetro.comu;

import es.dalvetro.comu.util.bd.GestorRecursJDBC;
import es.dalvetro.comu.web.util.ObjecteCache;

import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;
import org.h2.tools.RunScript;
import org.springframework.mock.web.MockServletContext;

/**
 * Base H2 en mode Oracle publicada al JNDI en memoria, amb l'esquema d'autenticacio,
 * i context d'aplicacio de prova a ObjecteCache.
 */
public class ProvesBd {

	public static final String NOM_JNDI = "jdbc/proves";

	/**
	 * Null until the first iniciar; once set, it marks the database as created, bound and loaded.
	 */
	private static JdbcDataSource ds = null;

	public static synchronized MockServletContext iniciar() throws Exception {
		// The method is synchronized, so even when several test classes call it, creation, binding
		// and the schema script each happen once.
		if (ds == null) {
			ds = new JdbcDataSource();
			// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection
			// closes, which lets the loaded schema survive the conn.close() below.
			ds.setURL("jdbc:h2:mem:proves;MODE=Oracle;DB_CLOSE_DELAY=-1");
			ds.setUser("sa");
			new InitialContext().bind(NOM_JNDI, ds);
			Connection conn = ds.getConnection();
			RunScript.execute(conn, new java.io.InputStreamReader(
					ProvesBd.class.getResourceAsStream("/dalvetroAutenticacio.sql")));
			conn.close();
		}
		GestorRecursJDBC.geInstancia().setNomJndiDataSource(NOM_JNDI);
		// A new context on each call keeps attributes published by one test from reaching the next
		// through ObjecteCache.
		MockServletContext context = new MockServletContext();
		ObjecteCache.getInstance().setContext(context);
		return context;
	}

	/** Executa les sentencies donades, amb autocommit. */
	public static void executar(String[] sentencies) throws Exception {
		// Reads ds directly, so it needs iniciar to have run; each statement runs with the
		// connection's default autocommit.
		Connection conn = ds.getConnection();
		Statement stmt = conn.createStatement();
		for (int i = 0; i < sentencies.length; i++) {
			stmt.execute(sentencies[i]);
		}
		conn.close();
	}
}
