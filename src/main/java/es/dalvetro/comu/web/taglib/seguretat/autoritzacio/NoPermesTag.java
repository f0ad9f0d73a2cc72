package es.dalvetro.comu.web.taglib.seguretat.autoritzacio;

import javax.servlet.jsp.JspException;

/**
 * Implementació del comportament del tag per negar que l'acció s'ha autoritzat.
 * 
 */
public class NoPermesTag extends PermesTag
{

    private static final long serialVersionUID = 1L;

    /**
     * Shown exactly when PermesTag would hide the block, including when no DTO is found.
     */
    protected boolean condition() throws JspException
    {
        return !super.condition();
    }

}
