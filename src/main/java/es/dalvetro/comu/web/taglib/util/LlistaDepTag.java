package es.dalvetro.comu.web.taglib.util;

import es.dalvetro.comu.model.util.ElemLlistaDTO;

import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.struts.taglib.TagUtils;

/**
 * @struts.tag name="llistadep" body-content="empty"
 * @struts.tag-attribute name="id" required="true" rtexprvalue="true"
 * @struts.tag-attribute name="numalias" required="true" rtexprvalue="true"
 * Genera un array que conté una llista dependent.
 */

public class LlistaDepTag
   extends TagSupport {

   private String id = null;
   /**
    * Stays -1 until the required numalias attribute is set.
    */
   private int numalias = -1;

   /** identificador que inidca l'ambit on es troba la llista. **/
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

   /**
    * @param ambit Àmbit on es troba anclada la llista
    */
   public void setAmbit(String ambit) {
      this.ambit = ambit;
   }

   /**
    * ambit per defeceto de les llistes
    *
    * @return àmbit.
    */
   private String getAmbitLlista() {
      String tempAmbit = this.getAmbit();

      // Only null selects the default; an empty string is passed on as the scope name.
      if (this.getAmbit() == null) {
         tempAmbit = AMBIT_PER_DEFECTE;
      }
      return tempAmbit;
   }

   /**
    * Writes JavaScript that rebuilds the list as LlistesDep[numalias], with one three-element
    * array per entry in list order.
    */
   public int doStartTag() {

      try {
         JspWriter out = pageContext.getOut();
         out.println(" // Llista dep  " + id + " alias " + numalias);
         out.println("   LlistesDep[" + numalias + "] = new Array(); ");
         // Looks up the list by id in the chosen scope. Any exception in this block, including a
         // missing list, becomes the Error below, and its cause is not kept.
         List llista = (List) TagUtils.getInstance().lookup(pageContext, id,
            getAmbitLlista());
         Iterator it = llista.iterator();
         int contador = 0;
         while (it.hasNext()) {
            ElemLlistaDTO dto = (ElemLlistaDTO) it.next();
            // Codi is split at its first '|'. The part after it goes first and the part before it
            // goes third, e.g. "A|7" with valor "x" gives ("7", "x","A"). With no '|', pos is -1
            // and substring(0, -1) throws. Each part is escaped as a JavaScript string.
            int pos = dto.getCodi().indexOf('|');
            out.println(" LlistesDep[" + numalias + "][" + contador +
                        "] = new Array (\"" + StringEscapeUtils.escapeJavaScript(dto.getCodi().substring(pos + 1)) +
                        "\", \"" + StringEscapeUtils.escapeJavaScript(dto.getValor()) + "\",\"" +
                        StringEscapeUtils.escapeJavaScript(dto.getCodi().substring(0, pos)) + "\"); ");
            contador++;
         }

      }
      catch (Exception ex) {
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
    * Obté el alias assignat a la llista.
    *
    * @return alias numèric de la llista.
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
