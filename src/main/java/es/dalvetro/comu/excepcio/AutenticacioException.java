package es.dalvetro.comu.excepcio;

/**
 * <code>AutenticacioException</code> l'error de que es produeix en l'autenticaciÛ de l'usuari.
 */
public class AutenticacioException extends AppComuException {

    /**
     * Builds a new <code>AutenticacioException</code> without detail message.
     */
    public AutenticacioException() {
    }

    /**
     * Builds an <code>AutenticacioException</code> with the specified detail message.
     *
     * @param missatge El missatge.
     */
    public AutenticacioException(String missatge) {
        super(missatge);
    }

	/**
	 * Builds an <code>AutenticacioException</code> with the specified detail message and thrown cause.
	 *
	 * @param missatge El missatge.
	 */
    public AutenticacioException(String missatge, Throwable causa) {
        // The cause travels up through AppComuException, so code catching the base type still
        // reaches the original authentication failure via getCause().
        super(missatge, causa);
    }
}
