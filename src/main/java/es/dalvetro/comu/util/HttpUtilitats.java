package es.dalvetro.comu.util;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Conté una sèrie de funcions que simplifiquen l'ús de les dades de la sessió
 * del navegador.
 *
 */
public class HttpUtilitats {

    private static Logger logger = Logger.getLogger(HttpUtilitats.class);

    /**
     * Esborra tots els atributs de la sessió.
     *
     * @param sessio La sessió.
     * @param nomsExclosos Vector amb els noms de les propietats a no esborrar.
     */
    public final static void netejarSessio(HttpSession sessio, Vector nomsExclosos) {
        Enumeration noms = sessio.getAttributeNames();
        while (noms.hasMoreElements()) {
            String nom = (String) noms.nextElement();
            // Names listed in nomsExclosos are kept; a null vector means every attribute is
            // removed.
            if ((nomsExclosos != null) && nomsExclosos.contains(nom)) {
                continue;
            }
            sessio.removeAttribute(nom);
            // The check skips building the message when debug logging is off.
            if (logger.isDebugEnabled()) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("atribut esborrat de la sessió -> '").append(nom).append("'");
                logger.debug(buffer.toString());
            }
        }// end while
    }
}
