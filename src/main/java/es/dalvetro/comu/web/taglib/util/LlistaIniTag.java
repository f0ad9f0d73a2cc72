/*
 * Writes the JavaScript declaration of an empty Llistes array, which must appear before the lines
 * LlistaTag writes into Llistes[numalias] in the same script.
 */
package es.dalvetro.comu.web.taglib.util;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class LlistaIniTag
   extends TagSupport {

   private static final long serialVersionUID = 1L;

   public int doStartTag() {

      try {
         JspWriter out = pageContext.getOut();
         out.println(" // Text Generat per el CUSTOM TAG ");
         out.println(" var Llistes = new Array(); ");
      }
      catch (Exception ex) {
         // Any write failure is rethrown as an Error, and the original cause is dropped.
         throw new Error("All is not well in the world.");
      }
      return SKIP_BODY;
   }

   public int doEndTag() {
      return (EVAL_PAGE);
   }
}
