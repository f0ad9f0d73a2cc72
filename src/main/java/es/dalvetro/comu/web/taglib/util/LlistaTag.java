package es.dalvetro.comu.web.taglib.util;

import es.dalvetro.comu.model.util.ElemLlistaDTO;

import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.struts.taglib.TagUtils;

/**
 * @struts.tag name="llista" body-content="empty"
 * @struts.tag-attribute name="id" required="true" rtexprvalue="true"
 * @struts.tag-attribute name="numalias" required="true" rtexprvalue="true"
 * Generador de llistes.
 * S'indica l'alias di tipus numeric
 * amb el que s'accedeix a la llista
 */

public class LlistaTag
   extends TagSupport {

   private static final long serialVersionUID = 1L;
   private String id = null;
   private int numalias = -1;

   /**
    * identificador que inidca l'ambit on es troba la llista.
    **/
   protected String ambit = null;

   /**
    * Àmbit per defecte (si no s'especifica.)
    */
   private static final String AMBIT_PER_DEFECTE = "application";

   /**
    * @struts.tag-attribute name="ambit" required="false" rtexprvalue="false"
    * Obté l'àmbit on es troba anclada la llista dins de struts.
    */
   public String getAmbit() {
      return ambit;
   }

   public void setAmbit(String ambit) {
      this.ambit = ambit;
   }

   /**
    * Àmbit per defecte de les llistes
    *
    * @return àmbit.
    */
   private String getAmbitLlista() {
      String tempAmbit = getAmbit();

      // Only null selects the application scope; an empty string is passed on as given.
      if (getAmbit() == null) {
         tempAmbit = AMBIT_PER_DEFECTE;
      }

      return tempAmbit;
   }

   /**
    * Writes JavaScript that rebuilds the list as Llistes[numalias], one (codi, valor) pair per
    * entry, e.g. Llistes[3][0] = new Array ("A","x").
    */
   public int doStartTag() {

      try {
         JspWriter out = pageContext.getOut();
         out.println(" // Llista " + id + " alias " + numalias);
         out.println("   Llistes[" + numalias + "] = new Array(); ");
         // The list is read by id from the ambit scope, or from application scope when ambit is
         // unset.
         List llista = (List) TagUtils.getInstance().lookup(pageContext, id,
            getAmbitLlista());
         Iterator it = llista.iterator();
         // Rows are numbered from 0 in the list's iteration order.
         int contador = 0;
         while (it.hasNext()) {
            ElemLlistaDTO dto = (ElemLlistaDTO) it.next();
            // Codi and valor are escaped as JavaScript strings (quotes, backslashes and '/') and
            // written between double quotes in the generated script.
            out.println(" Llistes[" + numalias + "][" + contador +
                        "] = new Array (\"" + StringEscapeUtils.escapeJavaScript(dto.getCodi()) + "\",\"" +
                        StringEscapeUtils.escapeJavaScript(dto.getValor()) + "\"); ");
            contador++;
         }

      } catch (Exception ex) {
         // Every failure, including a missing list, ends as an Error with a fixed message; the
         // original exception is dropped.
         throw new Error("All is not well in the world.");
      }
      return SKIP_BODY;
   }

   public int doEndTag() {
      return (EVAL_PAGE);
   }

   /**
    * @struts.tag-attribute required="true" rtexprvalue="true"
    * @return Id de la llista.
    */
   public String getId() {
      return id;
   }

   public void setId(String Id) {
      this.id = Id;
   }

   /**
    * Obté l'alias numèric asignat a la llista.
    *
    * @return l'alias numèric de la llista.
    *
    * @struts.tag-attribute required="true" rtexprvalue="true"
    */
   public int getNumalias() {
      return numalias;
   }

   public void setNumalias(int Numalias) {
      this.numalias = Numalias;
   }
}
