package es.dalvetro.comu.excepcio;

/**
 * L'excepciÛ <code>BdException</code> pot ser utilitzada per indicar els errors que es produeixen amb la capa de l'acc√©s a la base de dades.
 */
public class BdException extends AppComuException {

    /**
     * Builds a new <code>BdException</code> without detail message.
     */
    public BdException() {
    }

    /**
     * Builds an <code>BdException</code> with the specified detail message.
     *
     * @param missatge El missatge.
     */
    public BdException(String missatge) {
        // Database failures thrown with only a message carry no cause, so getCause() returns null
        // for them.
        super(missatge);
    }

	/**
	 * Builds an <code>BdException</code> with the specified detail message and thrown cause.
	 *
	 * @param missatge El missatge.
	 */
    public BdException(String missatge, Throwable causa) {
        // Keeps the underlying database failure as the cause, so handlers catching
        // AppComuException can still reach it through getCause().
        super(missatge, causa);
    }
}
