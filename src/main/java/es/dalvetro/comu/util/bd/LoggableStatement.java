/*
 * Wraps a JDBC PreparedStatement so that each value bound through its typed setters is also
 * recorded as display text. Before executeQuery() without arguments runs, it logs at debug level
 * the SQL with every bound placeholder replaced by that text. The typed setters and
 * clearParameters keep the wrapped statement and the recorded values in step, and that
 * executeQuery() is the only method that logs. Every other Statement method is forwarded
 * unchanged, so SQL passed to the string-taking methods is neither logged nor combined with the
 * recorded values. The wrapper owns the prepared statement, and close() closes it.
 */
package es.dalvetro.comu.util.bd;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Sentencia preparada que guarda els valors que se li assignen i, en executar-se, escriu al log
 * (nivell debug) la consulta SQL amb cada <code>?</code> substituit pel seu valor.
 * Els metodes de <code>java.sql.Statement</code> es deleguen a la sentencia preparada.
 */
public class LoggableStatement implements Statement
{
    /**
     * Shared by all instances; debug must be enabled for executeQuery() to build the substituted
     * SQL.
     */
    private static Logger logger = Logger.getLogger(LoggableStatement.class);

    /**
     * Created in the constructor and never replaced; every delegating method forwards to it.
     */
    private PreparedStatement sentencia = null;
    /**
     * Kept only so the logged text can be rebuilt with the values inlined.
     */
    private String sql = null;
    /**
     * Maps the 1-based parameter index, boxed as Integer, to the display text of its value;
     * setting the same index again replaces the earlier entry.
     */
    private Hashtable valors = new Hashtable();

    /**
     * Prepara la sentencia SQL sobre la connexio donada.
     * @param conn connexio oberta amb la base de dades
     * @param unSql sentencia SQL amb els parametres marcats per <code>?</code>
     * @throws SQLException si la sentencia no es pot preparar
     */
    public LoggableStatement(Connection conn, String unSql) throws SQLException
    {
        // If preparation throws, the constructor fails, so an instance always has a prepared
        // statement.
        sentencia = conn.prepareStatement(unSql);
        sql = unSql;
    }

    /**
     * Executa la consulta preparada, despres d'escriure-la al log amb els seus valors.
     * @return el resultat de la consulta
     * @throws SQLException si es produeix qualsevol error
     */
    public ResultSet executeQuery() throws SQLException
    {
        // The substituted text is built only when debug is on, so the character walk costs nothing
        // otherwise.
        if (logger.isDebugEnabled())
        {
            logger.debug(getSqlAmbValors());
        }
        // The driver uses the values bound through the setters; the recorded map affects only the
        // log.
        return sentencia.executeQuery();
    }

    /**
     * Each setter binds on the real statement first and records the value only if binding did not
     * throw, so the log never shows a value the driver rejected.
     */
    public void setString(int index, String valor) throws SQLException
    {
        sentencia.setString(index, valor);
        guardarValor(index, valor);
    }

    public void setInt(int index, int valor) throws SQLException
    {
        sentencia.setInt(index, valor);
        // Boxed so guardarValor sees a Number and prints it without quotes, e.g. 5 rather than
        // '5'.
        guardarValor(index, new Integer(valor));
    }

    public void setDate(int index, Date valor) throws SQLException
    {
        sentencia.setDate(index, valor);
        // A Date is not a Number, so it is logged quoted through its toString(), e.g.
        // '2020-01-15'.
        guardarValor(index, valor);
    }

    public void setObject(int index, Object valor) throws SQLException
    {
        sentencia.setObject(index, valor);
        // A null value is logged as null, a Number bare, and anything else quoted with its
        // toString().
        guardarValor(index, valor);
    }

    public void clearParameters() throws SQLException
    {
        sentencia.clearParameters();
        // Clearing the map as well keeps a later log from showing values left over from the
        // previous execution.
        valors.clear();
    }

    /**
     * Guarda el text del valor assignat al parametre <code>index</code> per escriure'l al log:
     * els numeros i el null tal qual, la resta entre cometes simples.
     */
    private void guardarValor(int index, Object valor)
    {
        StringBuffer text = new StringBuffer();
        // Example: setString(1, "O'B") is recorded as 'O'B', with inner quotes copied as they are,
        // while setInt(2, 5) is recorded as 5.
        if (valor == null || valor instanceof Number)
        {
            text.append(valor);
        }
        else
        {
            text.append("'").append(valor).append("'");
        }
        // The key is boxed so the lookup in getSqlAmbValors matches it by equals.
        valors.put(new Integer(index), text.toString());
    }

    /**
     * Retorna la sentencia SQL amb cada <code>?</code> substituit pel seu valor; un parametre
     * sense valor es deixa com a <code>?</code>.
     */
    private String getSqlAmbValors()
    {
        StringBuffer buffer = new StringBuffer();
        // Placeholders are numbered from 1 in order of appearance, the same numbering as JDBC
        // parameter indexes.
        int index = 1;
        for (int i = 0; i < sql.length(); i++)
        {
            char c = sql.charAt(i);
            // Every '?' character counts, including one inside a string literal or comment, so
            // such a character shifts the numbering of the placeholders after it.
            if (c == '?' && valors.containsKey(new Integer(index)))
            {
                buffer.append(valors.get(new Integer(index)));
            }
            else
            {
                buffer.append(c);
            }
            // The counter advances on every '?', whether replaced or not, so an unset parameter
            // still uses up its index. Example: "A = ? AND B = ?" with only index 2 set to "x"
            // gives "A = ? AND B = 'x'".
            if (c == '?')
            {
                index++;
            }
        }
        return buffer.toString();
    }

    /**
     * unwrap and isWrapperFor consult the wrapped statement, so they answer for its interfaces
     * rather than for this wrapper.
     */
    public Object unwrap(Class iface) throws SQLException
    {
        return sentencia.unwrap(iface);
    }

    public boolean isWrapperFor(Class iface) throws SQLException
    {
        return sentencia.isWrapperFor(iface);
    }

    /**
     * The string-taking execute methods hand the SQL straight to the prepared statement; they
     * bypass both the recorded values and the log.
     */
    public ResultSet executeQuery(String sql) throws SQLException
    {
        return sentencia.executeQuery(sql);
    }

    public int executeUpdate(String sql) throws SQLException
    {
        return sentencia.executeUpdate(sql);
    }

    /**
     * Only the wrapped statement is closed; the recorded values stay in the map.
     */
    public void close() throws SQLException
    {
        sentencia.close();
    }

    public int getMaxFieldSize() throws SQLException
    {
        return sentencia.getMaxFieldSize();
    }

    public void setMaxFieldSize(int max) throws SQLException
    {
        sentencia.setMaxFieldSize(max);
    }

    public int getMaxRows() throws SQLException
    {
        return sentencia.getMaxRows();
    }

    public void setMaxRows(int max) throws SQLException
    {
        sentencia.setMaxRows(max);
    }

    public void setEscapeProcessing(boolean enable) throws SQLException
    {
        sentencia.setEscapeProcessing(enable);
    }

    public int getQueryTimeout() throws SQLException
    {
        return sentencia.getQueryTimeout();
    }

    public void setQueryTimeout(int seconds) throws SQLException
    {
        sentencia.setQueryTimeout(seconds);
    }

    public void cancel() throws SQLException
    {
        sentencia.cancel();
    }

    public SQLWarning getWarnings() throws SQLException
    {
        return sentencia.getWarnings();
    }

    public void clearWarnings() throws SQLException
    {
        sentencia.clearWarnings();
    }

    public void setCursorName(String name) throws SQLException
    {
        sentencia.setCursorName(name);
    }

    public boolean execute(String sql) throws SQLException
    {
        return sentencia.execute(sql);
    }

    public ResultSet getResultSet() throws SQLException
    {
        return sentencia.getResultSet();
    }

    public int getUpdateCount() throws SQLException
    {
        return sentencia.getUpdateCount();
    }

    public boolean getMoreResults() throws SQLException
    {
        return sentencia.getMoreResults();
    }

    public void setFetchDirection(int direction) throws SQLException
    {
        sentencia.setFetchDirection(direction);
    }

    public int getFetchDirection() throws SQLException
    {
        return sentencia.getFetchDirection();
    }

    public void setFetchSize(int rows) throws SQLException
    {
        sentencia.setFetchSize(rows);
    }

    public int getFetchSize() throws SQLException
    {
        return sentencia.getFetchSize();
    }

    public int getResultSetConcurrency() throws SQLException
    {
        return sentencia.getResultSetConcurrency();
    }

    public int getResultSetType() throws SQLException
    {
        return sentencia.getResultSetType();
    }

    public void addBatch(String sql) throws SQLException
    {
        sentencia.addBatch(sql);
    }

    public void clearBatch() throws SQLException
    {
        sentencia.clearBatch();
    }

    /**
     * Batches run without any logging.
     */
    public int[] executeBatch() throws SQLException
    {
        return sentencia.executeBatch();
    }

    public Connection getConnection() throws SQLException
    {
        return sentencia.getConnection();
    }

    public boolean getMoreResults(int current) throws SQLException
    {
        return sentencia.getMoreResults(current);
    }

    public ResultSet getGeneratedKeys() throws SQLException
    {
        return sentencia.getGeneratedKeys();
    }

    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException
    {
        return sentencia.executeUpdate(sql, autoGeneratedKeys);
    }

    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException
    {
        return sentencia.executeUpdate(sql, columnIndexes);
    }

    public int executeUpdate(String sql, String[] columnNames) throws SQLException
    {
        return sentencia.executeUpdate(sql, columnNames);
    }

    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException
    {
        return sentencia.execute(sql, autoGeneratedKeys);
    }

    public boolean execute(String sql, int[] columnIndexes) throws SQLException
    {
        return sentencia.execute(sql, columnIndexes);
    }

    public boolean execute(String sql, String[] columnNames) throws SQLException
    {
        return sentencia.execute(sql, columnNames);
    }

    public int getResultSetHoldability() throws SQLException
    {
        return sentencia.getResultSetHoldability();
    }

    public boolean isClosed() throws SQLException
    {
        return sentencia.isClosed();
    }

    public void setPoolable(boolean poolable) throws SQLException
    {
        sentencia.setPoolable(poolable);
    }

    public boolean isPoolable() throws SQLException
    {
        return sentencia.isPoolable();
    }

    public void closeOnCompletion() throws SQLException
    {
        sentencia.closeOnCompletion();
    }

    public boolean isCloseOnCompletion() throws SQLException
    {
        return sentencia.isCloseOnCompletion();
    }
}
