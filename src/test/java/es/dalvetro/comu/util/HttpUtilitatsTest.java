/*
 * Checks that netejarSessio removes every session attribute except the names in the exclusion
 * list, and that a null list removes all attributes.
 */
package es.dalvetro.comu.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class HttpUtilitatsTest {

	@Test
	public void netejarSessioGuardaNomesElsExclosos() {
		MockHttpSession sessio = new MockHttpSession();
		sessio.setAttribute("idioma", "ca");
		sessio.setAttribute("autoritzacio", "x");
		sessio.setAttribute("cerca", "y");
		Vector exclosos = new Vector();
		exclosos.add("idioma");

		HttpUtilitats.netejarSessio(sessio, exclosos);
		assertNotNull(sessio.getAttribute("idioma"));
		assertNull(sessio.getAttribute("autoritzacio"));
		assertNull(sessio.getAttribute("cerca"));

		// With null instead of a Vector, the attribute kept by the first call is removed as well.
		HttpUtilitats.netejarSessio(sessio, null);
		assertFalse(sessio.getAttributeNames().hasMoreElements());
	}
}
