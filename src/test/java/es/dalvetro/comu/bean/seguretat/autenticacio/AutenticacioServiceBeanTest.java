/*
 * Checks two authentication beans against rows in PRINCIPALS. One compares the stored password as
 * given. The other compares the stored hex text of a SHA-256 digest. The rows are upserted once
 * for the class, so other test classes in the same JVM that share the database do not clash with
 * them.
 */
package es.dalvetro.comu.bean.seguretat.autenticacio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.dalvetro.comu.ProvesBd;
import es.dalvetro.comu.model.seguretat.autenticacio.AutenticacioDTO;

import org.junit.BeforeClass;
import org.junit.Test;

public class AutenticacioServiceBeanTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		ProvesBd.iniciar();
		// MERGE with KEY (USUARI) inserts or replaces by user, so running it again leaves one row
		// per user.
		ProvesBd.executar(new String[] {
				"MERGE INTO PRINCIPALS KEY (USUARI) VALUES ('anna', 'clau1')",
				"MERGE INTO PRINCIPALS KEY (USUARI) VALUES ('pere', RAWTOHEX(HASH('SHA-256', 'clau2')))" });
	}

	@Test
	public void comparaLaContrasenyaGuardada() throws Exception {
		IAutenticacioServiceBean servei = new AutenticacioServiceBean();
		assertTrue(servei.isAutenticat(new AutenticacioDTO("anna", "clau1")));
		assertFalse(servei.isAutenticat(new AutenticacioDTO("anna", "dolenta")));
		// An unknown user is rejected as well, not only a wrong password.
		assertFalse(servei.isAutenticat(new AutenticacioDTO("ningu", "clau1")));
	}

	@Test
	public void comparaElResumDeLaContrasenya() throws Exception {
		IAutenticacioServiceBean servei = new AutenticacioCriptoServiceBean();
		assertTrue(servei.isAutenticat(new AutenticacioDTO("pere", "clau2")));
		// The second user's stored value is a digest, so rejecting clau1 and accepting clau2 shows
		// the bean hashes its input before comparing.
		assertFalse(servei.isAutenticat(new AutenticacioDTO("pere", "clau1")));
	}
}
