package es.dalvetro.comu.util.bd;

import es.dalvetro.comu.util.FuncionsVaris;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;

/**
 * Clase amb utilitats per a operar amb bases de dades relacionals.
 */
public class BdUtilitats
{

    /**
     * True only for a non-null value with at least one character left after trim(), so "   " gives
     * false.
     */
    public static boolean isValorNoNull(String valor)
    {
        return (valor != null &&
                valor.trim().length() > 0);
    }
    
    /**
     * Construeix una query amb la forma <code>SELECT taula.campsSelect FROM
     * taula WHERE testCampReal&#91;i&#93; testOperador&#91;i&#93; ?
     * &#91;AND&#93; ... AND extraCondicions</code>
     * 
     * @param taula nom de la taula a la que vols fer el select
     * @param campsSelect els camps que s'afegeixen a la consulta
     * @param campsWhere dades pel test de la consulta
     * @param operadorsWhere els operadors que s'apliquen en el test 
     * @param extraCondicions el string de condicions que s'afegeix a la query 
     * @return la consulta construida
     */
    public static String construirConsultaSql(String taula, 
                                              String[] campsSelect, 
                                              String[] campsWhere, 
                                              String[] operadorsWhere, 
                                              String[] extraCondicions)
    {
        // Collapses the extra conditions into one string so that every overload ends in the single
        // String-based builder below.
        String sExtraCondicions = FuncionsVaris.arrayStringToString(extraCondicions);
        return construirConsultaSql(taula, campsSelect, campsWhere, operadorsWhere, sExtraCondicions);
    }

    /**
     * Construeix una query amb la forma <code>SELECT taula.campsSelect FROM
     * taula WHERE testCampReal&#91;i&#93; testOperador&#91;i&#93; ?
     * &#91;AND&#93; ...</code>
     * 
     * @param taula nom de la taula a la que vols fer el select
     * @param campsSelect els camps que s'afegeixen a la consulta
     * @param campsWhere dades pel test de la consulta
     * @param operadorsWhere els operadors que s'apliquen en el test 
     * @return la consulta construida
     */    
    public static String construirConsultaSql(String taula, 
                                              String campsSelect, 
                                              String [] campsWhere, 
                                              String [] operadorsWhere)
    {
        // A null extra condition means nothing is appended after the generated WHERE terms.
        return construirConsultaSql(taula, campsSelect, campsWhere, operadorsWhere, null);
    }
    
    
    /**
     * Construeix una query amb la forma <code>SELECT taula.campsSelect FROM
     * taula WHERE testCampReal&#91;i&#93; testOperador&#91;i&#93; ?
     * &#91;AND&#93; ...</code>
     * 
     * @param taula nom de la taula a la que vols fer el select
     * @param campsSelect els camps que s'afegeixen a la consulta
     * @param campsWhere dades pel test de la consulta
     * @param operadorsWhere els operadors que s'apliquen en el test 
     * @return la consulta construida
     */  
    public static String construirConsultaSql(String taula,
                                              String [] campsSelect,
                                              String [] campsWhere,
                                              String [] operadorsWhere)
    {
        // The (String) cast selects the String overload. A bare null would match both the String
        // and String[] five-argument overloads and fail to compile.
        return construirConsultaSql(taula, campsSelect, campsWhere, operadorsWhere, (String)null);
    }
    
    /**
     * Construeix una query amb la forma <code>SELECT taula.campsSelect FROM
     * taula WHERE testCampReal&#91;i&#93; testOperador&#91;i&#93; ?
     * &#91;AND&#93; ... AND extraCondicions</code>
     * 
     * @param taula nom de la taula a la que vols fer el select
     * @param campsSelect els camps que s'afegeixen a la consulta
     * @param campsWhere dades pel test de la consulta
     * @param operadorsWhere els operadors que s'apliquen en el test 
     * @param extraCondicions el string de condicions que s'afegeix a la query 
     * @return la consulta construida
     */   
    public static String construirConsultaSql(String taula, 
                                              String [] campsSelect, 
                                              String [] campsWhere, 
                                              String [] operadorsWhere, 
                                              String extraCondicions)
    {
        // Joins the select list into one string so that the String-based builder does the real
        // work.
        String sCampsSelect = FuncionsVaris.arrayStringToString(campsSelect);
        return construirConsultaSql(taula, sCampsSelect, campsWhere, operadorsWhere, extraCondicions);
    }
    
    /**
     * Construeix una query amb la forma <code>SELECT taula.campsSelect FROM
     * taula WHERE testCampReal&#91;i&#93; testOperador&#91;i&#93; ?
     * &#91;AND&#93; ... AND extraCondicions</code>
     * 
     * @param taula nom de la taula a la que vols fer el select
     * @param campsSelect els camps que s'afegeixen a la consulta
     * @param campsWhere dades pel test de la consulta
     * @param operadorsWhere els operadors que s'apliquen en el test 
     * @param extraCondicions el string de condicions que s'afegeix a la query 
     * @return la consulta construida
     */   
    public static String construirConsultaSql(String taula, 
    										  String campsSelect, 
    										  String [] campsWhere, 
    										  String [] operadorsWhere, 
    										  String extraCondicions)
    {
        // All overloads end here. Table, select list and extra conditions are copied into the SQL
        // verbatim, and only the WHERE terms get placeholders. campsWhere must be non-null.
        // Example: "T", "A,B", {"X","Y"}, {"=",">"}, "Z IS NULL" gives "SELECT A,B FROM T WHERE X
        // = ? AND Y > ? AND Z IS NULL".
        StringBuffer consulta = new StringBuffer();
        
        // construim la llista de camps
        consulta.append("SELECT ");
        consulta.append(campsSelect);
        
        // i la taula amb els segments amb operació
        consulta.append(" FROM ").append(taula);
        // An empty campsWhere adds no WHERE here, so the extra conditions must open the clause
        // themselves.
        if(campsWhere.length > 0)
        {
            consulta.append(" WHERE ");
            consulta.append(construirCondicionsAndSql(campsWhere, operadorsWhere));
        }
        
        
        // i les condicions extres s'afegeixen sense modificar posant un AND 
        if ((extraCondicions != null) && (extraCondicions.length() > 0))
        {
            // The joiner depends on whether a WHERE already exists. The extra string gets no
            // parentheses, so an OR inside it follows SQL precedence against the preceding ANDs.
            if (campsWhere.length > 0)
            {
                consulta.append(" AND ");
            }
            else
            {
                consulta.append(" WHERE ");                
            }
            consulta.append(extraCondicions);
        }
        
        return consulta.toString();
    }    
    
    
    /**
     * Construeix un string amb una sequencia de <code>testCampReal&#91;i&#93;
     * testOperador&#91;i&#93; ? &#91;AND&#93; ...</code>
     *  
     * @param campsWhere dades pel test de la consulta
     * @param operadorsWhere els operadors que s'apliquen en el test 
     * @return string amb els elements anteriorment descrits
     */
    public static String construirCondicionsAndSql(String[] campsWhere, 
    		                                       String[] operadorsWhere)
    {
        // Each field gets its operator and one "?". The separator becomes " AND " only after the
        // first term, so it appears only between terms. Example: {"A","B"} with {"=","<"} gives "A
        // = ? AND B < ?". An empty array gives "". operadorsWhere must be at least as long as
        // campsWhere.
        StringBuffer temp = new StringBuffer();
        String operador = "";
        for(int i = 0; i < campsWhere.length; i ++)
        {
            temp.append(operador).append(campsWhere[i]).append(" ").append(operadorsWhere[i]).append(" ").append("?");
            operador = " AND ";
        }
        return temp.toString();
    }
    

    /**
     * Afegeix els objectes com a parametres a un preparedStatement.<br>
     * Si algun valor es NULL, se li posa el valor d'un
     * string buit.
     * 
     * @param stmt la sentencia preparada a modificar
     * @param valors els valors
     * @throws SQLException s'eleva si es produeix qualsevol error
     */
    public static void posarParametresSentencia(LoggableStatement stmt, Object[] valors)
    throws SQLException 
    {
        // Clearing first stops parameters from an earlier execution from being left bound.
        stmt.clearParameters();
        for (int i = 0; i < valors.length; i++)
        {
            if (valors[i] != null)
            {
                // JDBC parameter indexes start at 1, so valors[i] fills the (i+1)th "?". The array
                // order must match the placeholder order.
                stmt.setObject(i + 1, valors[i]);
            }
            else
            {
                // A null value is bound as an empty string, not as SQL NULL.
                stmt.setObject(i+1, "");
            }
        }
    }
    

    
    /**
     * Genera la sequencia <code>?,?,...</code> amb el nombre de interrogants desitjat.
     *  
     * @param nombre el nombre de dades que es descriuen
     * @return un string amb els <code>'?'</code> separats per comes
     */
    public static String interrogants(int nombre)
    {
        // Example: 3 gives "?,?,?". Zero or a negative count gives "".
        final String INTERROGANT = "?";

        StringBuffer buffer = new StringBuffer();
        for( int i=0; i < nombre; i++ )
        {
            if( i != 0 )
            {
                buffer.append(",");
            }
            buffer.append(INTERROGANT);
        }
        return buffer.toString();
    }
    
    /**
     * Converteix una date en un sql date
     * 
     * @param date la data a construir
     * @return el sql date resultant
     */
    public static Date date2sqlDate(java.util.Date date)
    {
        Date sqlDate = null;
        
        // A null input gives a null result. The full millisecond value is kept, including the time
        // of day.
        if (date != null)
        {
            sqlDate = new Date(date.getTime());
        }
        
        return sqlDate;    
    }
    
    /**
     * Converteix una date en un timestamp
     * 
     * @param date la data a construir
     * @return el timestamp sql resultant
     */
    public static Timestamp date2timestamp(java.util.Date date)
    {
        Timestamp timestamp = null;
        // A null input gives a null result. Millisecond precision is kept.
        if (date != null)
        {
            timestamp = new Timestamp(date.getTime());
        }
        
        return timestamp;    
    }
    
    /**
     * Converteix una llista d'elements en una expressió SQL
     * d'elements entre cometes separats per comes.
     * 
     * @param llista La llista d'elements.
     * @return El SQL referent a la llista d'elements.
     */
    public static String llista2sql(Collection llista)
    {
        // A null collection gives the same empty string as an empty collection.
        if (llista == null)
        {
            return "";
        }
        
        StringBuffer sql = new StringBuffer("");
        // Elements are written in iteration order through String.valueOf, so a null element
        // becomes 'null'. Example: {"a","O'B"} gives "'a','O''B'".
        for (int i = 0; i < llista.size(); i++)
        {
            // les cometes simples del valor es dupliquen per no trencar el literal SQL
            sql.append("'").append(String.valueOf(llista.toArray()[i]).replaceAll("'", "''")).append("'");
            // The comma goes only between elements, never after the last one.
            if (i < llista.size() - 1)
            {
                sql.append(",");                
            }
        }
        
        return sql.toString();
    }
}
