/*
 * Creates two tables in the shared test database and loads a LlistesCache from the test XML. It
 * checks that each list is read, cached and published as a servlet context attribute under its id,
 * that refreshing one list picks up new rows, and that an unknown id is ignored. It ends by
 * reading a list while another thread refreshes all lists repeatedly.
 */
package es.dalvetro.comu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import es.dalvetro.comu.ProvesBd;
import es.dalvetro.comu.model.util.ElemLlistaDTO;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockServletContext;

public class LlistesCacheTest {

	@Test
	public void publicaIRefrescaLesLlistes() throws Exception {
		MockServletContext context = ProvesBd.iniciar();
		ProvesBd.executar(new String[] {
				"CREATE TABLE COLORS (CODI VARCHAR2(10), VALOR VARCHAR2(30))",
				"INSERT INTO COLORS VALUES ('A', 'Blau')",
				"INSERT INTO COLORS VALUES ('B', 'Verd')",
				"CREATE TABLE MUNICIPIS (CODI VARCHAR2(10), VALOR VARCHAR2(30))",
				"INSERT INTO MUNICIPIS VALUES ('BCN|1', 'Badalona')" });

		// Construction loads every configured list at once, so the tables must already exist.
		LlistesCache cache = new LlistesCache("/llistes-proves.xml");

		assertEquals(2, cache.getLlistesIds().size());
		List colors = cache.getLLista("colors");
		assertSame(colors, context.getAttribute("colors"));
		// The first element is B, not A, so the order comes from the configured query rather than
		// from insertion.
		assertEquals("B", ((ElemLlistaDTO) colors.get(0)).getCodi());
		assertEquals("Blau", ((ElemLlistaDTO) colors.get(1)).getValor());
		// A code containing '|' comes through unchanged.
		assertEquals("BCN|1", ((ElemLlistaDTO) ((List) context.getAttribute("municipis")).get(0)).getCodi());

		ProvesBd.executar(new String[] { "INSERT INTO COLORS VALUES ('C', 'Groc')" });
		cache.refrescarLlista("colors");
		assertEquals(3, cache.getLLista("colors").size());
		// The context attribute is replaced together with the cached list.
		assertEquals(3, ((List) context.getAttribute("colors")).size());

		// Refreshing an id not in the configuration neither throws nor creates an entry.
		cache.refrescarLlista("inexistent");
		assertNull(cache.getLLista("inexistent"));
		assertNull(context.getAttribute("inexistent"));

		// Mentre un altre fil refresca totes les llistes, la llista llegida mai no es perd.
		final LlistesCache compartida = cache;
		Thread fil = new Thread() {
			public void run() {
				try {
					for (int i = 0; i < 100; i++) {
						compartida.refrescarLlistes();
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		fil.start();
		// Reads while the other thread runs. A refresh that removed or emptied the list before
		// refilling it would let a read see null or a size other than 3.
		while (fil.isAlive()) {
			assertEquals(3, cache.getLLista("colors").size());
		}
	}
}
