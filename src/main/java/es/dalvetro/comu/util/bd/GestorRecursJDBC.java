package es.dalvetro.comu.util.bd;

import es.dalvetro.comu.excepcio.BdException;
import es.dalvetro.comu.excepcio.LocatorException;
import es.dalvetro.comu.util.ServiceLocator;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Holds one lazily looked-up DataSource, identified by its JNDI name, and hands out connections
 * with autocommit disabled.
 */
public class GestorRecursJDBC
{

    private static GestorRecursJDBC instancia = null;
    private static Logger logger = Logger.getLogger(GestorRecursJDBC.class);

    private DataSource dataSource = null;
    private String nomJndiDataSource = null;

    /**
     * Retorna el GestorRecursJDBC
     * @return la instancia del gestor
     */
    public static synchronized GestorRecursJDBC geInstancia()
    {
        if (instancia == null)
        {
            instancia = new GestorRecursJDBC();
        }
        return instancia;
    }

    private GestorRecursJDBC()
    {
    }
    
    //usamos lazy-loading en el DataSource, para que si no se hacen peticiones no se cargue el dataSource.
    private DataSource getDataSource() throws LocatorException
    {
        // The lookup runs on the first request after a name is set. A failed lookup leaves
        // dataSource null, so the next call retries it.
        if (dataSource == null)
        {
            dataSource = ServiceLocator.getInstance().getDataSource(nomJndiDataSource);
        }
        
        return this.dataSource;
    }
    /**
     * Setea el valor de la variable global <code>nomJndiDataSource</code>
     * @param unNomJndiDataSource
     */
    public void setNomJndiDataSource(String unNomJndiDataSource)
    {
        // Dropping the cached DataSource makes the next connection request look it up under the
        // new name.
        this.dataSource = null;
        this.nomJndiDataSource = unNomJndiDataSource;
    }

    /**
     * @return una conexio a la base de dades
     * @exception es.dalvetro.comu.excepcio.BdException
     */
    public Connection getConnexio() throws BdException
    {
        Connection w_ret = null;
        try
        {
            w_ret = getDataSource().getConnection();
            // Autocommit is off, so callers own the transaction and must commit or roll back
            // themselves.
            w_ret.setAutoCommit(false);
            return w_ret;
        }
        catch (Exception e)
        {
            // Any failure, including an unset name, is logged and rethrown as BdException carrying
            // the JNDI name.
            String missatge = 
            	new StringBuffer("error creant connexio de dataSource '").append(this.nomJndiDataSource).append("'").toString();
            
            logger.error(missatge, e);
            throw new BdException(missatge, e);
        } 
    }

    /**
    * Obte el seguent valor d'una seqüencia
    * @param nomSeq nom de la seqüencia
    * @param conn connexio oberta amb la base de dades
    * @return seguent valor
    * @exception es.dalvetro.comu.excepcio.BdException
    */
    public int getValorSeq(String nomSeq, Connection conn) throws BdException
    {
        ResultSet rs = null;
        LoggableStatement w_st = null;

        try
        {
            // Uses Oracle sequence syntax against DUAL. nomSeq is inserted as is and must be a
            // plain sequence name.
            w_st = new LoggableStatement(conn,  new StringBuffer().append("SELECT ").append(nomSeq).append(".NEXTVAL ID FROM DUAL").toString());
            rs = w_st.executeQuery();
                        
            if (rs.next())
            {
                return rs.getInt("ID");
            }
            // This exception is thrown inside the try, so the catch below wraps it again with the
            // sequence name.
            throw new BdException("No trobat valor per la seqüència..");
        }
        catch (Exception e)
        {
            String missatge = new StringBuffer("error obtenint valor seqüència '").append(nomSeq).append("'").toString();
            logger.error(missatge, e);
            throw new BdException(missatge, e);
        }
        finally
        {
            // The result set and the statement are closed; the caller's connection stays open.
            alliberarRecurs(rs, w_st, null);
        }
    }

    /**
    * Obte el valor d'una expressió (amb from dual)
    * @param nomExp nom expressió
    * @param conn connexio oberta amb la base de dades
    * @return valor de la expressió de tipus enter
    * @exception es.dalvetro.comu.excepcio.BdException
    */
    public int getValorExpressioInt (String nomExp, Connection conn) throws BdException
    {
        ResultSet rs = null;
        LoggableStatement w_st = null;

        try
        {
            // nomExp is evaluated as an SQL expression aliased VALOR and read back as an int.
            w_st = new LoggableStatement(conn,  new StringBuffer().append("SELECT ").append(nomExp).append(" VALOR FROM DUAL").toString());
            rs = w_st.executeQuery();
            
            if (rs.next())
            {
                return rs.getInt("VALOR");
            }
            // This is caught below and rewrapped with the expression text, like any other failure.
            throw new BdException("No trobat valor per la expressió... ");
        }
        catch (Exception e)
        {	
            String missatge =  new StringBuffer("error obtenint valor expressió '").append(nomExp).append("'").toString();
            logger.error(missatge, e);
            throw new BdException(missatge, e);
        }
        finally
        {
            alliberarRecurs(rs, w_st, null);
        }
    }    

    /**
    * Allibera els recursos facilitats (resultset, sentencia i connexio, en aquest ordre)
    * @param rs resultset a tancar
    * @param stmt sentencia preparada a tancar
    * @param con connexio oberta amb base de dades que ha de ser tancada
    * @exception es.dalvetro.comu.excepcio.BdException si es produeix qualsevol error
    */
    public void alliberarRecurs(ResultSet rs, Statement stmt, Connection con) throws BdException
    {
        // The nested finally blocks still close the statement and connection if closing the result
        // set fails. An exception from a later close replaces an earlier one. Null arguments are
        // skipped.
        try
        {
            try
            {
                if (rs != null)
                {
                    rs.close();
                    rs = null;
                }
            }
            catch (SQLException e)
            {
                throw new BdException("error tancant resultSet", e);
            }
        } finally
        {
            try
            {
                try
                {
                    if (stmt != null)
                    {
                        stmt.close();
                        stmt = null;
                    }
                }
                catch (SQLException e)
                {
                    throw new BdException("error tancant sentencia de base de dades", e);
                }
            } finally
            {
                try
                {
                    // An already closed connection is skipped. isClosed() may itself throw, and
                    // that is wrapped like a close error.
                    if (this.isConnexioValida(con))
                    {
                        con.close();
                        logger.debug("la connexio acaba de ser tancada");
                        con = null;
                    }
                }
                catch (SQLException e)
                {
                    throw new BdException("error tancant connexio", e);
                }
            }
        }
    }
    
    //***METODOS A USAR SOLO POR EL GESTOR DE RECURSOS
    /**
     * @param con
     * @return true si la connexio és vàlida
     * @throws SQLException
     */
    private boolean isConnexioValida(Connection con) throws SQLException
    {
        return con != null && !con.isClosed();
    }    
}
