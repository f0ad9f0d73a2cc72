package es.dalvetro.comu.excepcio;

/**
 * Representa una exceptiÛ de DAO.
 * 
 */
public class DAOException extends AppComuException {

    /**
     * 
     * @param missatge El missatge.
     */
    public DAOException(String missatge) {
        // Unlike its sibling exceptions, this class has no no-argument constructor, so a message
        // is always required.
        super(missatge);
    }
    
	/**
	 * Builds a <code>DAOException</code> with the specified detail message and thrown cause.
	 *
	 * @param missatge El missatge.
	 */
    public DAOException(String missatge, Throwable causa) {
        super(missatge,causa);
    }
}
