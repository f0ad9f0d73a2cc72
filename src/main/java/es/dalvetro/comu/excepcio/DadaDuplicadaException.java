package es.dalvetro.comu.excepcio;

/**
 * The exception <code>DadaDuplicadaException</code> can be used to indicate that the data that is being introduced already exist in the data base.
 * 
 */
public class DadaDuplicadaException extends AppComuException {

    /**
     * Builds a new <code>DadaDuplicadaException</code> without detail message.
     */
    public DadaDuplicadaException() {
    }

    /**
     * Builds an <code>DadaDuplicadaException</code> with the specified detail message.
     *
     * @param missatge El missatge raÛ d'aquesta l'excepciÛ.
     */
    public DadaDuplicadaException(String missatge) {
        // Callers catching AppComuException receive this type too, so a handler that must treat
        // duplicates differently has to catch it first.
        super(missatge);
    }

	/**
	 * Builds an <code>DadaDuplicadaException</code> with the specified detail
	 * message and thrown cause.
	 * 
	 * @param missatge El missatge raÛ d'aquesta l'excepciÛ.
	 */
    public DadaDuplicadaException(String missatge, Throwable causa) {
        // The cause is kept through AppComuException, so the original failure behind the duplicate
        // stays reachable through getCause() for logging or handling.
        super(missatge, causa);
    }
}
