/*
 * Classifies a SQLException as a unique-key violation or a found child record by comparing only
 * its vendor error code.
 */
package es.dalvetro.comu.util.bd.oracle;

import es.dalvetro.comu.util.bd.IBdErrors;

import java.sql.SQLException;

public class OracleErrors implements IBdErrors
{
    public boolean isRestriccioUnicaViolada(SQLException s)
    {
        // A null exception here throws NullPointerException rather than returning false.
        return s.getErrorCode() == 1;
    }
    
    public boolean isRegistreFillTrobat(SQLException s)
    {
        return  s.getErrorCode() == 2292;
    }
}
