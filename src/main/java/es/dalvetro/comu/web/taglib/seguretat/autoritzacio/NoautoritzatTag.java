package es.dalvetro.comu.web.taglib.seguretat.autoritzacio;

import javax.servlet.jsp.JspException;

/**
 * Implementació del comportament del tag per negar que el rol s'ha autoritzat.
 * 
 */
public class NoautoritzatTag extends AutoritzatTag
{

    private static final long serialVersionUID = 1L;

    /**
     * When rols is unset the parent always authorizes, so this block is never shown.
     */
    protected boolean condition() throws JspException
    {
        return !super.condition();
    }

}
