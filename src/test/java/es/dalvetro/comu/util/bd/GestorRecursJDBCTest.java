package es.dalvetro.comu.util.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.dalvetro.comu.ProvesBd;
import es.dalvetro.comu.excepcio.BdException;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

public class GestorRecursJDBCTest {

	@Test
	public void donaConnexionsValorsIAlliberaElsRecursos() throws Exception {
		ProvesBd.iniciar();
		ProvesBd.executar(new String[] { "CREATE SEQUENCE SEQ_PROVES START WITH 5" });
		GestorRecursJDBC gestor = GestorRecursJDBC.geInstancia();
		Connection conn = gestor.getConnexio();
		assertFalse(conn.getAutoCommit());
		assertEquals(5, gestor.getValorSeq("SEQ_PROVES", conn));
		assertEquals(6, gestor.getValorSeq("SEQ_PROVES", conn));
		assertEquals(12, gestor.getValorExpressioInt("3*4", conn));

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
