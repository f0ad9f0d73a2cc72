/*
 * Checks that LoggableStatement logs its SQL with the bound parameter values written inline, using
 * statements built and bound by BdUtilitats and FuncionsVaris. The PERSONES table is created once
 * per class. Before each test, a WriterAppender over a StringWriter is attached to the statement's
 * log4j logger and a connection is opened. After the test, the appender is removed and the
 * connection closed, so the assertions read only the log text written during that test.
 */
package es.dalvetro.comu.util.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.dalvetro.comu.ProvesBd;
import es.dalvetro.comu.util.FuncionsVaris;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoggableStatementTest {

	/**
	 * JUnit builds a new instance for each test method, so every test starts with an empty buffer
	 * and its own appender.
	 */
	private StringWriter log = new StringWriter();
	private WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
	private Connection conn;

	@BeforeClass
	public static void crearTaula() throws Exception {
		ProvesBd.iniciar();
		ProvesBd.executar(new String[] {
				"CREATE TABLE PERSONES (ID NUMBER, NOM VARCHAR2(30), ALTA DATE, OBS VARCHAR2(30))",
				"INSERT INTO PERSONES VALUES (1, 'Joan', DATE '2020-01-15', NULL)",
				"INSERT INTO PERSONES VALUES (2, 'Maria', DATE '2020-01-15', 'x')",
				"INSERT INTO PERSONES VALUES (3, 'Pau', DATE '2021-03-01', 'y')" });
	}

	@Before
	public void obrir() throws Exception {
		// Setting the logger to DEBUG lets this logger's debug messages reach the appender
		// whatever the configured level is.
		Logger.getLogger(LoggableStatement.class).setLevel(Level.DEBUG);
		Logger.getLogger(LoggableStatement.class).addAppender(appender);
		conn = GestorRecursJDBC.geInstancia().getConnexio();
	}

	@After
	public void tancar() throws Exception {
		Logger.getLogger(LoggableStatement.class).removeAppender(appender);
		conn.close();
	}

	@Test
	public void posarParametresSentenciaSeleccionaIEscriuElLog() throws Exception {
		// The filter columns pair with the operators in order, giving ID > ? and NOM <> ?, and the
		// extra clause is appended after them, as the expected log line shows.
		String sql = BdUtilitats.construirConsultaSql("PERSONES", new String[] { "NOM" },
				new String[] { "ID", "NOM" }, new String[] { ">", "<>" }, "ID < 9 ORDER BY ID");
		LoggableStatement stmt = new LoggableStatement(conn, sql);
		// ID > 1 leaves rows 2 and 3, and NOM <> 'Maria' removes row 2, so only row 3 remains.
		BdUtilitats.posarParametresSentencia(stmt, new Object[] { new Integer(1), "Maria" });
		ResultSet rs = stmt.executeQuery();
		assertTrue(rs.next());
		assertEquals("Pau", rs.getString(1));
		assertFalse(rs.next());
		assertTrue(log.toString(), log.toString().contains(
				"SELECT NOM FROM PERSONES WHERE ID > 1 AND NOM <> 'Maria' AND ID < 9 ORDER BY ID"));
	}

	@Test
	public void posaParsStatementSeleccionaIEscriuElLog() throws Exception {
		LoggableStatement stmt = new LoggableStatement(conn,
				"SELECT ID FROM PERSONES WHERE NOM = ? AND ID = ? AND ALTA = ?");
		// The third value is a date parsed from day/month/year text, and the expected log shows it
		// quoted in year-month-day form.
		FuncionsVaris.posaParsStatement(stmt, new Object[] { "Maria", new Integer(2),
				FuncionsVaris.str2Date("15/01/2020") });
		ResultSet rs = stmt.executeQuery();
		assertTrue(rs.next());
		assertEquals(2, rs.getInt(1));
		assertTrue(log.toString(), log.toString().contains(
				"SELECT ID FROM PERSONES WHERE NOM = 'Maria' AND ID = 2 AND ALTA = '2020-01-15'"));
	}

	@Test
	public void unNullEsLligaComACadenaBuida() throws Exception {
		LoggableStatement stmt = new LoggableStatement(conn, "SELECT ID FROM PERSONES WHERE NOM = ? AND OBS = ?");
		// A null parameter is expected to show in the log as an empty quoted string; the query
		// only has to run, not return rows.
		BdUtilitats.posarParametresSentencia(stmt, new Object[] { "Joan", null });
		stmt.executeQuery();
		// Rebinding the same statement through setObjectesSentencia checks that a null in the
		// first position is logged the same way.
		FuncionsVaris.setObjectesSentencia(stmt, new Object[] { null, "x" });
		stmt.executeQuery();
		assertTrue(log.toString(), log.toString().contains("NOM = 'Joan' AND OBS = ''"));
		assertTrue(log.toString(), log.toString().contains("NOM = '' AND OBS = 'x'"));
	}

	@Test
	public void posaParsStatementNomesLligaTextEntersIDates() throws Exception {
		LoggableStatement stmt = new LoggableStatement(conn, "SELECT ID FROM PERSONES WHERE ID = ?");
		// A Long is expected to be left unbound, so execution fails with SQLException and the
		// logged SQL keeps its placeholder.
		FuncionsVaris.posaParsStatement(stmt, new Object[] { new Long(2) });
		try {
			stmt.executeQuery();
			fail("un Long no s'ha de lligar");
		} catch (SQLException e) {
			assertTrue(log.toString(), log.toString().contains("WHERE ID = ?"));
		}
	}
}
