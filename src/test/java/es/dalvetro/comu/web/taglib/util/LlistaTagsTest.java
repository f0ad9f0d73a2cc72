/*
 * Checks the JavaScript that the list tags write. Each tag reads a Vector of ElemLlistaDTO
 * published as a servlet-context attribute and writes array declarations, escaping quotes,
 * backslashes and a closing script tag. publicarLlistes publishes two lists, points the
 * ObjecteCache singleton at the mock context, and builds a page that writes into a mock response.
 * escriure runs one tag through its start and end calls and returns only the text added since its
 * previous call.
 */
package es.dalvetro.comu.web.taglib.util;

import static org.junit.Assert.assertEquals;

import es.dalvetro.comu.model.seguretat.autoritzacio.AutoritzacioDTO;
import es.dalvetro.comu.model.util.ElemLlistaDTO;
import es.dalvetro.comu.util.FuncionsVaris;
import es.dalvetro.comu.web.util.ObjecteCache;

import java.util.Vector;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class LlistaTagsTest {

	private MockServletContext context = new MockServletContext();
	private MockHttpServletResponse resposta;
	private PageContext pagina;
	/**
	 * Counts the characters of the response already returned by escriure, because the response
	 * keeps the output of every tag run in the test.
	 */
	private int llegit = 0;

	@Before
	public void publicarLlistes() {
		Vector colors = new Vector();
		colors.add(new ElemLlistaDTO("A", "Blau"));
		colors.add(new ElemLlistaDTO("B", "Verd"));
		context.setAttribute("colors", colors);
		Vector municipis = new Vector();
		municipis.add(new ElemLlistaDTO("BCN|1", "Badalona"));
		municipis.add(new ElemLlistaDTO("GIR|2", "Olot"));
		context.setAttribute("municipis", municipis);
		// ObjecteCache is a singleton, so each test points it at its own fresh context.
		ObjecteCache.getInstance().setContext(context);
		resposta = new MockHttpServletResponse();
		pagina = new MockPageContext(context, new MockHttpServletRequest(context), resposta);
	}

	private String escriure(Tag tag) throws Exception {
		tag.setPageContext(pagina);
		// The tags are expected to write everything from their start and end calls and to skip any
		// body.
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
		assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
		// Flushing the page writer moves its buffered text into the response before the response
		// is read.
		pagina.getOut().flush();
		String text = resposta.getContentAsString().substring(llegit);
		llegit += text.length();
		return text;
	}

	@Test
	public void lesLlistesEsEscriuenEnArraysJavascript() throws Exception {
		LlistaTag llista = new LlistaTag();
		llista.setId("colors");
		llista.setNumalias(0);
		assertEquals(" // Llista colors alias 0\n   Llistes[0] = new Array(); \n"
				+ " Llistes[0][0] = new Array (\"A\",\"Blau\"); \n"
				+ " Llistes[0][1] = new Array (\"B\",\"Verd\"); \n", escriure(llista));

		LlistaDepTag llistaDep = new LlistaDepTag();
		llistaDep.setId("municipis");
		llistaDep.setNumalias(1);
		// For the dependent list each code is split at the bar, with the part after it written
		// first as the value, then the label, then the part before it as the parent key, so
		// "BCN|1" gives "1", "Badalona", "BCN".
		assertEquals(" // Llista dep  municipis alias 1\n   LlistesDep[1] = new Array(); \n"
				+ " LlistesDep[1][0] = new Array (\"1\", \"Badalona\",\"BCN\"); \n"
				+ " LlistesDep[1][1] = new Array (\"2\", \"Olot\",\"GIR\"); \n", escriure(llistaDep));
	}

	@Test
	public void elsTextosEsprotegeixenDinsDelJavascript() throws Exception {
		Vector llista = new Vector();
		// The code holds a double quote, a bar and a backslash, and the label holds a closing
		// script tag. The expected output puts a backslash before the quote and the backslash, and
		// writes the tag's slash as \/.
		llista.add(new ElemLlistaDTO("C\"1|D\\2", "</script>"));
		context.setAttribute("cometes", llista);
		LlistaTag llistaTag = new LlistaTag();
		llistaTag.setId("cometes");
		llistaTag.setNumalias(2);
		assertEquals(" // Llista cometes alias 2\n   Llistes[2] = new Array(); \n"
				+ " Llistes[2][0] = new Array (\"C\\\"1|D\\\\2\",\"<\\/script>\"); \n", escriure(llistaTag));

		LlistaDepTag llistaDep = new LlistaDepTag();
		llistaDep.setId("cometes");
		llistaDep.setNumalias(3);
		// The dependent tag still splits the code at the bar and escapes each part on its own,
		// giving value D\\2 and parent C\"1.
		assertEquals(" // Llista dep  cometes alias 3\n   LlistesDep[3] = new Array(); \n"
				+ " LlistesDep[3][0] = new Array (\"D\\\\2\", \"<\\/script>\",\"C\\\"1\"); \n", escriure(llistaDep));
	}

	@Test
	public void elsTagsIniDeclarenElsArrays() throws Exception {
		assertEquals(" // Text Generat per el CUSTOM TAG \n var Llistes = new Array(); \n",
				escriure(new LlistaIniTag()));
		assertEquals(" // Text Generat per el CUSTOM TAG \n var LlistesDep = new Array(); \n",
				escriure(new LlistaDepIniTag()));
	}

	@Test
	public void valorLlistaCacheEscriuElValorDelCodi() throws Exception {
		// The tag reads the named bean's property and writes the label stored under that value as
		// a code in the colors list, so role "B" gives "Verd".
		pagina.setAttribute("autoritzacio", new AutoritzacioDTO("anna", "B"));
		ValorLlistaCacheTag valor = new ValorLlistaCacheTag();
		valor.setId("colors");
		valor.setName("autoritzacio");
		valor.setProperty("rol");
		assertEquals("Verd\n", escriure(valor));
		valor.setProperty("usuari");
		// The user name is not a code in the list, so only the newline is written.
		assertEquals("\n", escriure(valor));
		// The same code-to-label lookup can also be done outside a tag through FuncionsVaris.
		assertEquals("Verd", FuncionsVaris.getValueFromCacheById("colors", "B"));
	}
}
