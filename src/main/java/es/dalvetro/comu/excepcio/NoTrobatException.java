package es.dalvetro.comu.excepcio;

/**
 * <code>NoTrobatException</code> es una excepciÛ que es pot utilitzar quan l'objecte que es vol accedir no existeix.
 */
public class NoTrobatException extends AppComuException{

    /**
     * Builds a new <code>NoTrobatException</code> without detail message.
     */
    public NoTrobatException() {
    }

    /**
     * Builds an <code>NoTrobatException</code> with the specified detail message.
     *
     * @param missatge El missatge d'aquesta l'excepciÛ.
     */
    public NoTrobatException(String missatge) {
        // Handlers catching AppComuException also catch this type, so catch it first where a
        // missing object needs its own handling.
        super(missatge);
    }

	/**
	 * Builds an <code>NoTrobatException</code> with the specified detail message and thrown cause.
	 *
	 * @param missatge El missatge d'aquesta l'excepciÛ.
	 */
    public NoTrobatException(String missatge, Throwable causa) {
        // The cause is passed through to AppComuException unchanged, so the failure behind the
        // missing object stays reachable through getCause().
        super(missatge, causa);
    }
}
