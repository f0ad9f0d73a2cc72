package es.dalvetro.comu.web.taglib.seguretat.autoritzacio;

import es.dalvetro.comu.model.seguretat.autoritzacio.IAutoritzacioDTO;
import es.dalvetro.comu.util.SeguretatUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.TagUtils;

/**
 * Class per gestionar un bloc de la pàgina segons l'autorizació per l'acció.
 */
public class PermesTag extends TagSupport
{
    private static Logger logger = Logger.getLogger(PermesTag.class);

    private String accio = null;

    private String nom = null;

    private String ambit = null;

    /**
     * Avaluación de la acción del bloque.
     * 
     * @return EVAL_BODY_INCLUDE si es OK, sin ocurre lo contrario es SKIP_BODY.
     */
    public int doStartTag() throws JspException
    {
        // The body is included or skipped once per tag start, based on condition().
        if (condition())
        {
            return EVAL_BODY_INCLUDE;
        }
        else
        {
            return SKIP_BODY;
        }
    }

    /*
     * (non Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#doEndTag()
     */
    public int doEndTag() throws JspException
    {
        return EVAL_PAGE;
    }

    /**
     * Càlcul de la condició pel mostrat o no del contingut del tag.
     * 
     * @return true en cas afirmatiu.
     * @throws JspException En cas d'error de especificació en <code>JSP</code>
     *             .
     */
    protected boolean condition() throws JspException
    {
        // A missing DTO hides the block and logs the scope at info level instead of failing the
        // page.
        IAutoritzacioDTO dto = (IAutoritzacioDTO) TagUtils.getInstance().lookup(pageContext, this.nom, this.ambit);
        if (dto == null)
        {
            logger.info(new StringBuffer().append("No s'ha trobat l'autorització a l'àmbit ").append(this.ambit)
                    .toString());
            return false;
        }
        else return SeguretatUtil.esPermes(this.accio, dto.getRol());
    }

    /*
     * (non Javadoc)
     * @see javax.servlet.jsp.tagext.TagSupport#release()
     */
    public void release()
    {
        // Resets the attributes so that a pooled tag instance does not keep the previous action,
        // bean name or scope.
        super.release();
        this.nom = null;
        this.ambit = null;
        this.accio = null;
    }

    /**
     * Obtenir l'àmbit del <code>bean</code>.
     * 
     * @return l'àmbit del <code>bean</code>
     */
    public String getAmbit()
    {
        return this.ambit;
    }

    /**
     * Assignar l'àmbit del <code>bean</code>.
     * 
     * @param ambit L'àmbit del <code>bean</code>.
     */
    public void setAmbit(String ambit)
    {
        this.ambit = ambit;
    }

    /**
     * Retorna el nom del bean de l'objecte a testejar.
     * 
     * @return El nom del bean.
     */
    public String getNom()
    {
        return this.nom;
    }

    /**
     * Assigna el nom del bean de l'objecte a testejar.
     * 
     * @param nom El nom del bean.
     */
    public void setNom(String nom)
    {
        this.nom = nom;
    }

    /**
     * Obté l'acció / recurs
     * 
     * @return l'identificador del recurs.
     */
    public String getAccio()
    {
        return this.accio;
    }

    /**
     * Assigna l'acció / recurs
     * 
     * @param accio l'identificador del recurs.
     */
    public void setAccio(String accio)
    {
        this.accio = accio;
    }
}
