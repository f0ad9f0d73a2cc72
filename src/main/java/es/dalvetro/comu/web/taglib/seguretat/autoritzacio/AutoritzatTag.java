package es.dalvetro.comu.web.taglib.seguretat.autoritzacio;

import es.dalvetro.comu.model.seguretat.autoritzacio.IAutoritzacioDTO;

import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.TagUtils;

/**
 * Class per gestionar la presencia condicional de un bloc de la pàgina segons
 * el rol de seguretat obtingut a l'<code>IAutoritzacioDTO</code>. Compleix les
 * funcions de <code>tag library</code> per la presentació web.
 * 
 */
public class AutoritzatTag extends TagSupport
{
    private static Logger logger = Logger.getLogger(AutoritzatTag.class);

    /** Rols permesos. */
    protected String rols = null;

    protected String nom = null;

    protected String ambit = null;

    /** separa els rols per les comes no precedides de barra invertida. */
    protected Pattern delimitadors = Pattern.compile("(?<!\\\\),");

    /*
     * (non Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#doStartTag()
     */
    public int doStartTag() throws JspException
    {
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
        boolean isAutoritzat = false;
        // The bean must be an IAutoritzacioDTO, or the cast fails.
        IAutoritzacioDTO dto = (IAutoritzacioDTO) TagUtils.getInstance().lookup(pageContext, nom, ambit);

        // Without a rols attribute the block is shown even when no DTO is found. With rols set and
        // no DTO it stays hidden.
        if (rols == null) isAutoritzat = true;
        else if (dto != null)
        {
            // The backslash is not stripped, so "a\,b" is one role compared literally as "a\,b".
            // Spaces are not trimmed, so "A, B" yields " B".
            String[] rolsPermesos = delimitadors.split(rols);

            for (int i = 0; i < rolsPermesos.length; i++)
            {
                // getRol() must not return null when roles are given. Matching is exact and
                // case-sensitive.
                if (dto.getRol().equals(rolsPermesos[i]))
                {
                    isAutoritzat = true;
                    break;
                }
            }
        }
        if (logger.isDebugEnabled())
        {
            StringBuffer missatge = new StringBuffer();
            missatge.append("acceso autoritzat per rol '").append(dto != null ? dto.getRol() : null).append("' -> ").append(isAutoritzat);
            logger.debug(missatge);
        }

        return isAutoritzat;
    }

    /*
     * (non Javadoc)
     * @see javax.servlet.jsp.tagext.TagSupport#release()
     */
    public void release()
    {
        // Resets the attributes so that a pooled tag instance starts clean. The delimiter pattern
        // is kept.
        super.release();
        this.nom = null;
        this.ambit = null;
        this.rols = null;
    }

    /**
     * Obtenir l'àmbit del <code>bean</code>.
     * 
     * @return l'àmbit del <code>bean</code>
     */
    public String getAmbit()
    {
        return (this.ambit);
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
     * Retorna el nom del bean de l'objecte a testejar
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
     * Obté els rols pels quals s'ha de mostrar el bloc del tag.
     * 
     * @return String amb els rols permesos, separats per comes.
     */
    public String getRols()
    {
        return this.rols;
    }

    /**
     * Assigna els rols pels quals s'ha de mostrar el bloc del tag.
     * 
     * @param rols els rols permesos, separats per comes.
     */
    public void setRols(String rols)
    {
        this.rols = rols;
    }
}
