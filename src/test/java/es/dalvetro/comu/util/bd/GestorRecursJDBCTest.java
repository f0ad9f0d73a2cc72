/*
 * Exercises GestorRecursJDBC against the test database prepared by ProvesBd. The first test checks
 * that a connection from the singleton has auto-commit off. It then reads sequence and expression
 * values through a proxied connection that records each Statement it hands out, and checks that
 * alliberarRecurs closes a result set, its statement and its connection together. The second test
 * sets a JNDI name that cannot be resolved and expects a BdException that names it, then calls
 * ProvesBd.iniciar again whatever the outcome.
 */
package es.dalvetro.comu.util.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.dalvetro.comu.ProvesBd;
import es.dalvetro.comu.excepcio.BdException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class GestorRecursJDBCTest {

	@Test
	public void donaConnexionsValorsIAlliberaElsRecursos() throws Exception {
		ProvesBd.iniciar();
		// The sequence starts at 5, so the first two reads must give 5 and then 6.
		ProvesBd.executar(new String[] { "CREATE SEQUENCE SEQ_PROVES START WITH 5" });
		GestorRecursJDBC gestor = GestorRecursJDBC.geInstancia();
		final Connection conn = gestor.getConnexio();
		assertFalse(conn.getAutoCommit());
		// La connexio vigilada guarda cada sentencia que obre, per comprovar que es tanca.
		final List sentencies = new Vector();
		Connection vigilada = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { Connection.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method metode, Object[] args) throws Exception {
						// Every call is passed to the real connection unchanged, so the proxy only
						// observes which statements are created.
						Object resultat = metode.invoke(conn, args);
						if (resultat instanceof Statement) {
							sentencies.add(resultat);
						}
						return resultat;
					}
				});
		assertEquals(5, gestor.getValorSeq("SEQ_PROVES", vigilada));
		assertEquals(6, gestor.getValorSeq("SEQ_PROVES", vigilada));
		assertEquals(12, gestor.getValorExpressioInt("3*4", vigilada));
		try {
			gestor.getValorExpressioInt("'x'", vigilada);
			fail();
		} catch (BdException e) {
		}
		// The count is two sequence reads, one good expression and the failing one, so the test
		// expects one statement per call, with the one that threw closed too.
		assertEquals(4, sentencies.size());
		for (int i = 0; i < sentencies.size(); i++) {
			assertTrue(((Statement) sentencies.get(i)).isClosed());
		}

		LoggableStatement stmt = new LoggableStatement(conn, "SELECT 1 FROM DUAL");
		ResultSet rs = stmt.executeQuery();
		gestor.alliberarRecurs(rs, stmt, conn);
		assertTrue(rs.isClosed());
		assertTrue(stmt.isClosed());
		assertTrue(conn.isClosed());
	}

	@Test
	public void unNomJndiDolentDonaBdException() throws Exception {
		GestorRecursJDBC.geInstancia().setNomJndiDataSource("jdbc/inexistent");
		try {
			GestorRecursJDBC.geInstancia().getConnexio();
			fail();
		} catch (BdException e) {
			assertTrue(e.getMessage().indexOf("jdbc/inexistent") > 0);
		} finally {
			ProvesBd.iniciar();
		}
	}
}
