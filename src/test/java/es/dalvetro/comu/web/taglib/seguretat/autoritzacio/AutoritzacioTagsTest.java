/*
 * Runs the role-based tags and the action-based tags for two roles and checks which tag of each
 * pair includes its body. For each role, pagina builds a mock page context, loads the security
 * cache from a test XML file and puts an AutoritzacioDTO under "autoritzacio" in the session.
 * COS[i] is the result expected from the positive tag for ROLS[i], and COS[1 - i] the result from
 * its negated partner, so each pair must answer in opposite ways.
 */
package es.dalvetro.comu.web.taglib.seguretat.autoritzacio;

import static org.junit.Assert.assertEquals;

import es.dalvetro.comu.ProvesBd;
import es.dalvetro.comu.model.seguretat.autoritzacio.AutoritzacioDTO;
import es.dalvetro.comu.util.SeguretatCache;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.mock.web.MockPageContext;

public class AutoritzacioTagsTest {

	private static final String[] ROLS = { "GESTOR", "CONSULTA" };
	/**
	 * Index 0 (GESTOR) includes the body of the positive tag and index 1 (CONSULTA) skips it.
	 */
	private static final int[] COS = { Tag.EVAL_BODY_INCLUDE, Tag.SKIP_BODY };

	private PageContext pagina(String rol) throws Exception {
		MockPageContext pagina = new MockPageContext(ProvesBd.iniciar());
		// The cache is built only for the effect of its constructor, and the instance itself is
		// discarded.
		new SeguretatCache("/seguretat-proves.xml");
		pagina.getSession().setAttribute("autoritzacio", new AutoritzacioDTO("anna", rol));
		return pagina;
	}

	@Test
	public void elsTagsDeRolMostrenElCosSegonsElRol() throws Exception {
		for (int i = 0; i < ROLS.length; i++) {
			PageContext pagina = pagina(ROLS[i]);
			AutoritzatTag[] tags = { new AutoritzatTag(), new NoautoritzatTag() };
			for (int j = 0; j < tags.length; j++) {
				tags[j].setPageContext(pagina);
				tags[j].setNom("autoritzacio");
				tags[j].setRols("ADMIN,GESTOR");
			}
			// GESTOR is in "ADMIN,GESTOR" and CONSULTA is not, so the first pass expects include
			// then skip, and the second pass the reverse.
			assertEquals(COS[i], tags[0].doStartTag());
			assertEquals(COS[1 - i], tags[1].doStartTag());
		}
	}

	@Test
	public void elsTagsDAccioMostrenElCosSegonsElPermis() throws Exception {
		for (int i = 0; i < ROLS.length; i++) {
			PageContext pagina = pagina(ROLS[i]);
			PermesTag[] tags = { new PermesTag(), new NoPermesTag() };
			for (int j = 0; j < tags.length; j++) {
				tags[j].setPageContext(pagina);
				tags[j].setNom("autoritzacio");
				tags[j].setAmbit("session");
				// For the action "alta", the test expects the configuration loaded from the test
				// XML to permit GESTOR and refuse CONSULTA.
				tags[j].setAccio("alta");
			}
			assertEquals(COS[i], tags[0].doStartTag());
			assertEquals(COS[1 - i], tags[1].doStartTag());
		}
	}
}
