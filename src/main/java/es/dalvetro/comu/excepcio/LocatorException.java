package es.dalvetro.comu.excepcio;

/**
 * L'excepciÛ <code>LocatorException</code> es une excepciÛ el missatge corresponen al missatge d'error que donen certes classes quan es produeix algun error amb la connexiÛ amb l'objecte remot.
 */
public class LocatorException extends AppComuException {

    /**
     * Builds a new <code>LocatorException</code> without detail message.
     */
    public LocatorException() {
    }

    /**
     * Builds an <code>LocatorException</code> with the specified detail message.
     * 
     * @param missatge El missatge que es te al generar l'excepciÛ.
     */
    public LocatorException(String missatge) {
        // Only the message is kept here, so getCause() returns null; use the two-argument
        // constructor when the remote error should stay attached.
        super(missatge);
    }

	/**
	 * Builds an <code>LocatorException</code> with the specified detail message and thrown cause.
	 * @param missatge El missatge que es te al generar l'excepciÛ.
	 */
    public LocatorException(String missatge, Throwable causa) {
        // Keeps the remote connection failure as the cause, so handlers catching AppComuException
        // can still inspect it through getCause().
        super(missatge, causa);
    }
}
