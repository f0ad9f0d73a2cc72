package es.dalvetro.comu.excepcio;

/**
 * <code>FillTrobatException</code> es una excepciÛ que es pot utilitzar quan s'intenta esborrar un objecte que te una o m√©s relacions amb altres objectes de la base de dades.
 */
public class FillTrobatException extends AppComuException {

    /**
     * Builds a new <code>FillTrobatException</code> without detail message.
     */
    public FillTrobatException() {
    }

    /**
     * Builds an <code>FillTrobatException</code> with the specified detail message.
     *
     * @param missatge El missatge d'aquesta l'excepciÛ.
     */
    public FillTrobatException(String missatge) {
        // Being a subclass of AppComuException, a catch of the base type also swallows this case
        // unless it is caught first.
        super(missatge);
    }

	/**
	 * Builds an <code>FillTrobatException</code> with the specified detail message and thrown cause.
	 *
	 * @param missatge El missatge d'aquesta l'excepciÛ.
	 */
    public FillTrobatException(String missatge, Throwable causa) {
        // Passes the cause to AppComuException, so the failure that revealed the related objects
        // stays reachable through getCause() for handlers.
        super(missatge, causa);
    }
}
