/*
 * Loads a SeguretatCache from the test XML against the shared database. It checks that each
 * action's list of allowed roles is cached and published on the servlet context, that refreshing
 * republishes the lists, and that SeguretatUtil.esPermes answers from the loaded permissions.
 * Concurrent refreshes must never leave the set of action ids partly loaded.
 */
package es.dalvetro.comu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.dalvetro.comu.ProvesBd;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockServletContext;

public class SeguretatCacheTest {

	@Test
	public void publicaIRefrescaElsPermisos() throws Exception {
		MockServletContext context = ProvesBd.iniciar();
		SeguretatCache cache = new SeguretatCache("/seguretat-proves.xml");
		List alta = Arrays.asList(new String[] { "ADMIN", "GESTOR" });

		// The roles come back as a list equal to the configured ones in this order.
		assertEquals(alta, cache.getPermissos("alta"));
		assertEquals(alta, context.getAttribute("alta"));
		assertEquals(3, cache.getPermissos("consulta").size());
		assertEquals(2, cache.getAccionsIds().size());

		cache.refrescarseguretat();
		assertEquals(alta, cache.getPermissos("alta"));

		// Removing the attribute first shows that refrescarLlista republishes it on the context.
		context.removeAttribute("alta");
		cache.refrescarLlista("alta");
		assertEquals(alta, context.getAttribute("alta"));
		// Refreshing an unknown action neither throws nor creates an entry.
		cache.refrescarLlista("inexistent");
		assertNull(cache.getPermissos("inexistent"));

		// Dos fils que refresquen alhora no deixen mai les accions a mig carregar.
		final SeguretatCache compartida = cache;
		Thread fil = new Thread() {
			public void run() {
				try {
					for (int i = 0; i < 100; i++) {
						compartida.refrescarseguretat();
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		fil.start();
		// Both threads refresh, and each read between refreshes must still find exactly the 2
		// configured action ids.
		while (fil.isAlive()) {
			cache.refrescarseguretat();
			assertEquals(2, cache.getAccionsIds().size());
		}
	}

	@Test
	public void esPermesComprovaElRol() throws Exception {
		ProvesBd.iniciar();
		new SeguretatCache("/seguretat-proves.xml");
		assertTrue(SeguretatUtil.esPermes("alta", "GESTOR"));
		assertFalse(SeguretatUtil.esPermes("alta", "CONSULTA"));
		// For baixa, not even ADMIN is allowed.
		assertFalse(SeguretatUtil.esPermes("baixa", "ADMIN"));
	}
}
