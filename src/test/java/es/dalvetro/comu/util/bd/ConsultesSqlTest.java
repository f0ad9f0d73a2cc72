/*
 * Checks the SQL text builders of BdUtilitats and FuncionsVaris against exact strings, runs a
 * paginated query on the H2 test database through LoggableStatement, and checks how OracleErrors
 * classifies vendor error codes. The two families of builders differ in spacing and in how they
 * treat zero placeholders, and the expected strings pin those differences down.
 */
package es.dalvetro.comu.util.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.dalvetro.comu.ProvesBd;
import es.dalvetro.comu.util.FuncionsVaris;
import es.dalvetro.comu.util.bd.oracle.OracleErrors;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class ConsultesSqlTest {

	/**
	 * Column conditions paired by index with OPERADORS: X with = and Y with >.
	 */
	private static final String[] WHERE = { "X", "Y" };
	private static final String[] OPERADORS = { "=", ">" };

	@Test
	public void construirConsultaSqlAcabaEnUnaSolaConsulta() {
		String[] select = { "A", "B" };
		// The extra conditions follow the column conditions after AND and are separated from each
		// other by a comma.
		assertEquals("SELECT A,B FROM T WHERE X = ? AND Y > ? AND Z IS NULL,W = 1",
				BdUtilitats.construirConsultaSql("T", select, WHERE, OPERADORS, new String[] { "Z IS NULL", "W = 1" }));
		assertEquals("SELECT A,B FROM T WHERE X = ? AND Y > ?",
				BdUtilitats.construirConsultaSql("T", select, WHERE, OPERADORS));
		assertEquals("SELECT A FROM T WHERE X = ? AND Y > ?",
				BdUtilitats.construirConsultaSql("T", "A", WHERE, OPERADORS));
		// With no column conditions, the WHERE holds only the extra condition, with no leading
		// AND.
		assertEquals("SELECT A FROM T WHERE Z IS NULL",
				BdUtilitats.construirConsultaSql("T", "A", new String[0], new String[0], "Z IS NULL"));
		// No conditions give an empty string.
		assertEquals("", BdUtilitats.construirCondicionsAndSql(new String[0], new String[0]));
	}

	@Test
	public void elsConstructorsDeFragmentsSql() {
		assertEquals("?,?,?", BdUtilitats.interrogants(3));
		// For zero, BdUtilitats gives an empty string while FuncionsVaris still gives a single
		// '?'.
		assertEquals("", BdUtilitats.interrogants(0));
		assertEquals("?,?,?", FuncionsVaris.interrogants(3));
		assertEquals("?", FuncionsVaris.interrogants(0));
		assertEquals("cod=?,descripcio=?", FuncionsVaris.updates("cod,descripcio"));
		// Unlike BdUtilitats, the operators are written without spaces and a trailing space is
		// left.
		assertEquals("SELECT A,B FROM T WHERE X=? AND Y>? ", FuncionsVaris.montaQueryCerca("T", "A,B", WHERE, OPERADORS));
		// Each value is quoted and inner single quotes are doubled, so O'B becomes 'O''B'.
		assertEquals("'a','O''B'", BdUtilitats.llista2sql(Arrays.asList(new String[] { "a", "O'B" })));
		assertEquals("", BdUtilitats.llista2sql(null));
		// Blank text counts as no value, the same as null.
		assertFalse(BdUtilitats.isValorNoNull("   "));
		assertFalse(BdUtilitats.isValorNoNull(null));
		assertTrue(BdUtilitats.isValorNoNull("x"));
		assertNull(BdUtilitats.date2sqlDate(null));
		assertEquals(1234L, BdUtilitats.date2timestamp(new Date(1234L)).getTime());
	}

	@Test
	public void paginarConsultaDonaLaPaginaDemanada() throws Exception {
		ProvesBd.iniciar();
		// SYSTEM_RANGE fills NUMS with N from 1 to 35.
		ProvesBd.executar(new String[] { "CREATE TABLE NUMS AS SELECT X N FROM SYSTEM_RANGE(1, 35)" });
		Connection conn = GestorRecursJDBC.geInstancia().getConnexio();
		// Page "3" of size 10 covers rows 21 to 30; the page number is passed as text.
		StringBuffer sql = PaginacioOracle.paginarConsulta("SELECT N FROM NUMS ORDER BY N", "3", 10);
		// The query runs through LoggableStatement, so its result set comes from the wrapped
		// statement.
		ResultSet rs = new LoggableStatement(conn, sql.toString()).executeQuery();
		for (int n = 21; n <= 30; n++) {
			assertTrue(rs.next());
			assertEquals(n, rs.getInt("N"));
		}
		assertFalse(rs.next());
		conn.close();
	}

	@Test
	public void oracleErrorsDistingeixElsCodis() {
		OracleErrors errors = new OracleErrors();
		// ORA-00001 is a unique-key violation and ORA-02292 a child record found; 942 is neither,
		// so both checks must answer false for it.
		int[] codis = { 1, 2292, 942 };
		boolean[] unica = { true, false, false };
		boolean[] fill = { false, true, false };
		for (int i = 0; i < codis.length; i++) {
			// Only the vendor code changes while the SQLState stays the same, so the checks must
			// decide by code.
			SQLException e = new SQLException("error", "23000", codis[i]);
			assertEquals(unica[i], errors.isRestriccioUnicaViolada(e));
			assertEquals(fill[i], errors.isRegistreFillTrobat(e));
		}
	}
}
