package es.dalvetro.comu.web.taglib.util;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Implementacio del Tag de Inicialitzacio de Llistes amb informacio dependent en un Array Javascipt
 */

public class LlistaDepIniTag
   extends TagSupport {

   public int doStartTag() {

      try {
         JspWriter out = pageContext.getOut();
         out.println(" // Text Generat per el CUSTOM TAG ");
         // Declares the global LlistesDep array that every llistadep tag assigns into, so this
         // output must come earlier on the page than theirs.
         out.println(" var LlistesDep = new Array(); ");
      }
      catch (Exception ex) {
         throw new Error("All is not well in the world.");
      }
      return SKIP_BODY;
   }

   public int doEndTag() {
      return (EVAL_PAGE);
   }
}
