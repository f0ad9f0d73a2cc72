package es.dalvetro.comu.excepcio;

/**
 * Classe base a partir de la qual hereten les excepcions disponibles.
 */
public class AppComuException extends Exception{

    /**
     * Builds a new <code>AppComuException</code> without detail message.
     */
    public AppComuException() {
    }

    /**
     * Builds an <code>AppComuException</code> with the specified detail message.
     *
     * @param missatge El missatge.
     */
    public AppComuException(String missatge) {
        // The message is passed to Exception unchanged, so getMessage() on any subclass returns
        // exactly what the thrower supplied.
        super(missatge);
    }

	/**
	 * Builds an <code>AppComuException</code> with the specified detail message and thrown cause.
	 *
	 * @param missatge El missatge.
	 */
    public AppComuException(String missatge, Throwable causa) {
        // Keeps the cause, so a handler catching this common base type can still reach the
        // original failure through getCause().
        super(missatge, causa);
    }
}
