package es.dalvetro.comu.util;

import es.dalvetro.comu.model.util.ElemLlistaDTO;
import es.dalvetro.comu.util.bd.LoggableStatement;
import es.dalvetro.comu.web.util.ObjecteCache;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Variety of functions.
 * 
 */
public class FuncionsVaris {

    /**
     * Every conversion method below shares these formatters, so changing a pattern or the leniency
     * here changes all of them. SimpleDateFormat is not thread-safe: each use locks its formatter.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    public static SimpleDateFormat sdfXml = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat shf = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat scdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    
    public static Logger logger = Logger.getLogger(FuncionsVaris.class);

    static {
        // Strict parsing: a day 32 or a month 13 fails instead of rolling over into the next month
        // or year, and the str*Date methods then return null.
        sdf.setLenient(false);
        sdfXml.setLenient(false);
        shf.setLenient(false);
        scdf.setLenient(false);
    }

    /**
     * Converteix l'objecte <code>Date</code> un <code>String</code> segons el
     * format dd/MM/yyyy.
     * 
     * @param date L'objecte <code>Date</code> que correspon a la data.
     * @return <code>String</code> La data.
     */
    public static String date2String(Date date) {
        // A null date gives an empty string, never null, so callers can concatenate the result
        // directly.
        if (date != null) {
            synchronized (sdf) {
                return sdf.format(date);
            }
        } else {
            return "";
        }
    }

    /**
     * Converteix l'objecte <code>Date</code> un <code>String</code> segons el
     * format HH:mm.
     * 
     * @param date L'objecte <code>Date</code> que correspon a la data.
     * @return <code>String</code> L'hora.
     */
    public static String time2String(Date date) {
        if (date != null) {
            synchronized (shf) {
                return shf.format(date);
            }
        } else {
            return "";
        }
    }

    /**
     * Converteix l'objecte <code>Date</code> un <code>String</code> segons el
     * format dd/MM/yyyy HH:mm.
     * 
     * @param date L'objecte <code>Date</code> que correspon a la data.
     * @return <code>String</code> La data.
     */
    public static String datetime2String(Date date) {
        if (date != null) {
            synchronized (scdf) {
                return scdf.format(date);
            }
        } else {
            return "";
        }
    }

    /**
     * Converteix un tipus <code>String</code> un tipus <code>Date</code> segons
     * el format dd/MM/yyyy.
     * 
     * @param strDate <code>String</code> Representa la data.
     * @return <code>Date</code> representa la data.
     */
    public static Date str2Date(String strDate) {
        Date udateTmp = null;
        // Null or empty input returns null without logging; unparseable input is logged and also
        // returns null, so callers cannot tell the two apart. DateFormat.parse ignores trailing
        // text after a valid date.
        if (strDate != null && !strDate.equals("")) {
            try {
                synchronized (sdf) {
                    udateTmp = sdf.parse(strDate);
                }
            } catch (Exception e) {
                logger.warn("Unable to parse date " + strDate + " " + e, e);
                udateTmp = null;
            }
        }
        return udateTmp;
    }

    /**
     * Converteix un tipus <code>String</code> un tipus <code>Date</code> segons
     * el format yyyy-MM-dd.
     * 
     * @param strDate <code>String</code> Representa la data.
     * @return <code>Date</code> representa la data.
     */
    public static Date strXml2Date(String strDate) {
        Date udateTmp = null;
        if (strDate != null && !strDate.equals("")) {
            try {
                synchronized (sdfXml) {
                    udateTmp = sdfXml.parse(strDate);
                }
            } catch (Exception e) {
                logger.warn("Unable to parse date " + strDate + " " + e, e);
                udateTmp = null;
            }
        }
        return udateTmp;
    }

    /**
     * Converteix un tipus <code>String</code> un tipus <code>Date</code> segons
     * el format HH:mm.
     * 
     * @param strDate <code>String</code> Representa la data.
     * @return <code>Date</code> representa la data.
     */
    public static Date strHour2Date(String strDate) {
        Date udateTmp = null;
        if (strDate != null && !strDate.equals("")) {
            try {
                // The result holds only a time; the date part defaults to 1 January 1970 in the
                // default time zone.
                synchronized (shf) {
                    udateTmp = shf.parse(strDate);
                }
            } catch (ParseException e) {
                logger.warn("Unable to parse date " + strDate + " " + e, e);
                udateTmp = null;
            }
        }
        return udateTmp;
    }

    /**
     * Converteix un tipus <code>String</code> un tipus <code>Date</code> segons
     * el format dd/MM/yyyy HH:mm
     * 
     * @param strDate <code>String</code> Representa la data.
     * @return <code>Date</code> representa la data.
     */
    public static Date strDateHour2Date(String strDate) {
        Date udateTmp = null;
        if (strDate != null && !strDate.equals("")) {
            try {
                synchronized (scdf) {
                    udateTmp = scdf.parse(strDate);
                }
            } catch (ParseException e) {
                logger.warn("Unable to parse date " + strDate + " " + e, e);
                udateTmp = null;
            }
        }
        return udateTmp;
    }

    /**
     * Reemplaza un patró per una cadena de text en una altra cadena de text.
     * 
     * @param source <code>String</code> La cadena de text original.
     * @param pattern <code>String</code> El patró a reemplaçar.
     * @param replace <code>String</code> La cadena amb la que es reemplaçarà el
     *            patró
     * @return <code>String</code> El resultat de la substitució.
     */
    public static String replace(String source, String pattern, String replace) {
        // A null source gives "" rather than null. pattern must be non-empty: with "" indexOf
        // keeps returning start and the loop never advances. Matches do not overlap:
        // replace("aaa", "aa", "b") gives "ba".
        if (source != null) {
            final int len = pattern.length();
            StringBuffer sb = new StringBuffer();
            int found = -1;
            int start = 0;
            while ((found = source.indexOf(pattern, start)) != -1) {
                sb.append(source.substring(start, found));
                sb.append(replace);
                start = found + len;
            }
            sb.append(source.substring(start));
            return sb.toString();
        }
        return "";
    }

    /**
     * Afegeix el caracter "?" per el nombre de camps especificat separats per
     * comes.
     * 
     * @param i <code>int</code> El nombre de camps.
     * @return <code>String</code> String amb els caracters "?".
     */
    public static String interrogants(int i) {
        // Always yields at least one "?": interrogants(3) gives "?,?,?", and 0 or a negative count
        // still gives "?".
        String result = "?";
        for (int x = 1; x < i; x++) {
            result += ",?";
        }
        return (result);
    }

    /**
     * Retorna la sequencia de camps a modificar preparada per a utilitzar en
     * una sentencia d'actualitzaciÃ³ de base de dades. Per ejemplÃ© si es
     * rep el seguent parametre: columns = "cod,descripcio" retornarà el seguent valor: cod=?,descripcio=?
     * 
     * @param columns <code>String</code> Les columnes de la base de dades.
     * @return <code>String</code> Les columnes preparades per a realitzar la
     *         actualitzaciÃ³.
     */
    public static String updates(String columns) {
        // columns must be non-null and non-empty; an empty value leaves result empty and
        // substring(0, -1) throws. The comma added on each pass is cut off at the end.
        String result = "";
        while (!columns.equals("")) {
            if (columns.indexOf(',') < 0) {
                result += columns + "=?,";
                columns = "";
            } else {
                result += columns.substring(0, columns.indexOf(',')) + "=?,";
                columns = columns.substring(columns.indexOf(',') + 1);
            }
        }
        return (result.substring(0, result.length() - 1));
    }

    /**
     * Converteix un Vector en una String[].
     * 
     * @param aSource <code>Vector</code> Vector amb els valors String.
     * @return <code>String[]</code> String en format vector, o <code>null</code> si el Vector es buit.
     */
    public static String[] vectorToString(Vector aSource) {

        String[] _Retorno = null;

        // Every element must be a String, or the cast throws ClassCastException.
        if (aSource.size() > 0) {
            _Retorno = new String[aSource.size()];
            for (int I = 0; I < aSource.size(); I++) {
                _Retorno[I] = (String) aSource.get(I);
            }
        }

        return (_Retorno);

    }

    /**
     * fields {"a","b"} with operators {"=",">"} give "SELECT ... WHERE a=? AND b>? ". fields needs
     * at least one entry and operators at least as many as fields.
     */
    public static String montaQueryCerca(String tableid, String columns, Object[] fields, Object[] operators) {
        String result = "SELECT " + columns + " FROM " + tableid + " WHERE ";
        
        result += fields[0] + "" + operators[0] + "? ";
        for (int i = 1; i < fields.length; i++) {
            result += "AND " + fields[i] + operators[i] + "? ";
        }

        return result;
    }

    /**
     * Pasa els parametres a una sentencia preparada.
     * 
     * @param stmt <code>LoggableStatement</code> Sentencia preparada.
     * @param values <code>Object[]]</code> Valors a introduir substituint als
     *            ?.
     */
    public static void posaParsStatement(LoggableStatement stmt, Object[] values) throws SQLException {
        // Placeholders are 1-based, hence i + 1. Only String, Integer and Date are bound; a null
        // or any other type leaves that placeholder unset.
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                stmt.setString(i + 1, (String) values[i]);
            }
            if (values[i] instanceof Integer) {
                stmt.setInt(i + 1, ((Integer) values[i]).intValue());
            }
            if (values[i] instanceof Date) {
                stmt.setDate(i + 1, FuncionsVaris.date2sqlDate((Date) values[i]));
            }
        }
    }

    /**
     * Pasa els parametres a una sentencia preparada.
     * 
     * @param stmt <code>LoggableStatement</code> Sentencia preparada.
     * @param valors <code>Object[]</code> Valors a introduir substituint als
     *            '?'
     */
    public static void setObjectesSentencia(LoggableStatement stmt, Object[] valors) throws SQLException {
        // Clears earlier bindings first, so a reused statement keeps no values from a previous
        // call.
        stmt.clearParameters();
        for (int i = 0; i < valors.length; i++) {
            if (valors[i] != null) {
                stmt.setObject(i + 1, valors[i]);
            } else {
                // A null value is bound as an empty string, not as SQL NULL.
                stmt.setObject(i + 1, "");
            }
        }
    }

    public static java.sql.Date date2sqlDate(Date date) {
        java.sql.Date dataSql = null;
        if (date != null) {
            dataSql = new java.sql.Date(date.getTime());
        } else {
            dataSql = null;
        }
        return dataSql;
    }

    /**
     * Converteix l'objecte <code>Date</code> en un <code>java.sql.Timestamp</code>.
     * 
     * @param date L'objecte <code>Date</code> que correspon a la data.
     * @return <code>Timestamp</code> La data, o <code>null</code> si la data es nula.
     */
    public static java.sql.Timestamp date2sqlTimeStamp(Date date) {
        java.sql.Timestamp dataSql = null;
        if (date != null) {
            dataSql = new java.sql.Timestamp(date.getTime());
        } else {
            dataSql = null;
        }
        return dataSql;
    }

    /**
     * Adds days through Calendar in the default time zone, so month and year boundaries roll over
     * and a negative sumadies goes back. dataActual must not be null.
     */
    public static String nextDia(Date dataActual, int sumadies) {

        Date _dataActual = (Date) dataActual.clone();

        Calendar _cal = Calendar.getInstance();
        _cal.setTime(_dataActual);
        _cal.add(Calendar.DATE, sumadies);

        return (date2String(_cal.getTime()));
    }

    /**
     * Same as nextDia, but returns the Date and keeps the original time of day.
     */
    public static Date nextDiaDate(Date dataActual, int sumadies) {

        Date _dataActual = (Date) dataActual.clone();

        Calendar _cal = Calendar.getInstance();
        _cal.setTime(_dataActual);
        _cal.add(Calendar.DATE, sumadies);

        return _cal.getTime();
    }

    public static String getHora(Date date) {
        String hora = "";
        if (date != null) {
            synchronized (shf) {
                hora = shf.format(date);
            }
        }
        return hora;
    }

    /**
     * Determina si una data inicial i una data final estan dins d'un interval
     * entre la data d'inici de l'interval i una data fi d'interval (o nula, per
     * a indicar que no hi ha data fi.
     * 
     * @param data_inicial Data inicial.
     * @param data_final Data final.
     * @param interval_inici Data d'inici de l'interval.
     * @param interval_fi Data de fi de l'interval, o <code>null</code> si no hi
     *            ha data fi.
     * @return <code>boolean</code> Informa sobre si la data esta en el interval
     *         o no.
     */
    public static boolean datesEnInterval(Date data_inicial, Date data_final, Date interval_inici, Date interval_fi) {
        // Walks one day at a time from data_inicial to data_final and stops at the first day
        // inside the interval, so it reports whether the two ranges share at least one day. Cost
        // grows with the length of the range.
        Date _data = (Date) data_inicial.clone();
        boolean _result = false;
        // A range whose start is after its end never counts as inside the interval.
        if (comparaDates(_data, data_final) > 0) {
            return false;
        }
        while ((comparaDates(_data, data_final) <= 0) && !_result) {
            _result = datesEnInterval(_data, interval_inici, interval_fi);
            _data = nextDiaDate(_data, 1);
        }
        return _result;
    }

    /**
     * Determina si una data esta dins d'un interval entre la data d'inici de
     * l'interval i una data fi d'interval (o nula, per a indicar que no hi ha
     * data fi.
     * 
     * @param data_actual Data actual.
     * @param interval_inici Data d'inici de l'interval.
     * @param interval_fi Data de fi de l'interval, o <code>null</code> si no hi
     *            ha data fi.
     * @return <code>boolean</code> Informa sobre si la data esta en el interval
     *         o no.
     */
    public static boolean datesEnInterval(Date data_actual, Date interval_inici, Date interval_fi) {
        // Si data_actual es igual o posterior a interval_inici i no hi ha data fi
        // o es igual o anterior a interval_fi, esta dins l'interval.
        if ((comparaDates(data_actual, interval_inici) >= 0) && ((interval_fi == null) || (comparaDates(data_actual, interval_fi) <= 0))) {
            // Both bounds are inclusive and compared by day only through comparaDates;
            // interval_inici and data_actual must not be null.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compara dues dates.
     * 
     * @param data1 'Data1'.
     * @param data2 'Data2'.
     * @return -1 si la 1 es es anterior a data2. 0 si data1 i data2 son la
     *         mateixa. 1 si la data1 es posterior a data2.
     */
    public static int comparaDates(Date data1, Date data2) {
        // Compares by calendar day only: both values go through dd/MM/yyyy and back, dropping the
        // time, so 08:00 and 20:00 on the same day give 0. A null argument throws, since
        // str2Date("") returns null.
        String data1str = date2String(data1);
        String data2str = date2String(data2);
        return str2Date(data1str).compareTo(str2Date(data2str));
    }

    /**
     * Augmenta una data en el nombre de mesos especificat.
     * 
     * @param date Data original.
     * @param sumamesos Numero de mesos a sumar.
     * @return <code>Date</code> Data modificada.
     */
    public static java.util.Date nextMesDate(java.util.Date date, int sumamesos) {

        // Calendar clamps to the last valid day: 31 January plus one month gives the last day of
        // February.
        Date _dataActual = (Date) date.clone();

        Calendar _cal = Calendar.getInstance();
        _cal.setTime(_dataActual);
        _cal.add(Calendar.MONTH, sumamesos);

        return _cal.getTime();
    }

    /**
     * Converteix l'objecte <code>Date</code> en un <code>java.sql.Timestamp</code>.
     * 
     * @param date L'objecte <code>Date</code> que correspon a la data.
     * @return <code>Timestamp</code> La data, o <code>null</code> si la data es nula.
     */
    public static java.sql.Timestamp date2sqlTimestamp(Date date) {
        java.sql.Timestamp dataSql = null;
        if (date != null) {
            dataSql = new Timestamp(date.getTime());
        } else {
            dataSql = null;
        }
        return dataSql;
    }

    /**
     * Calcula el total d'hores a partir de les hores de mati i/o tarda.
     * 
     * @param Hora_Im <code>Date</code> Hora de inicio de la mañana.
     * @param Hora_Fm <code>Date</code> Hora de fin de la mañana.
     * @param Hora_It <code>Date</code> Hora de inicio de la tarde.
     * @param Hora_Ft <code>Date</code> Hora de fin de la tarde.
     * @return <code>float</code> El total de nÃºmero de horas calculado.
     */
    public static float donaHores(Date Hora_Im, Date Hora_Fm, Date Hora_It, Date Hora_Ft) throws Exception {
        // Accepted inputs: a morning pair, an afternoon pair, both pairs, or a morning start with
        // an afternoon end as one continuous span. Any other mix throws with a numbered message.
        // Example: 08:00-13:00 plus 15:00-18:30 gives 5 + 3.5 = 8.5.
        float _resul = 0.0f;
        // At least one end time is required; all four null, or only start times, throws case (1).
        if ((Hora_Fm != null) || (Hora_Ft != null)) {
            if (Hora_Im != null) {
                if (Hora_Fm != null) {
                    _resul = difHores(Hora_Im, Hora_Fm);
                    if (Hora_It != null) {
                        if (Hora_Ft != null) {
                            _resul += difHores(Hora_It, Hora_Ft);
                        } else {
                            logger.error("FuncionsUtils.donaHores: no hi ha data fiTarda (2)");
                            throw new Exception("FuncionsUtils.donaHores: no hi ha data fiTarda (2)");
                        }
                    } else if (Hora_Ft != null) {
                        logger.error("FuncionsUtils.donaHores: no hi ha data iniciTarda (3)");
                        throw new Exception("FuncionsUtils.donaHores: no hi ha data iniciTarda (3)");
                    }
                } else if (Hora_It != null) {
                    logger.error("FuncionsUtils.donaHores: no hi ha data fiMati (4)");
                    throw new Exception("FuncionsUtils.donaHores: no hi ha data fiMati (4)");
                } else if (Hora_Ft != null) {
                    // Jornada continua: de l'inici del mati a la fi de la tarda
                    _resul = difHores(Hora_Im, Hora_Ft);
                }
            } else if (Hora_Fm != null) {
                logger.error("FuncionsUtils.donaHores: no hi ha data iniciMati (5)");
                throw new Exception("FuncionsUtils.donaHores: no hi ha data iniciMati (5)");
            } else {
                if (Hora_It != null) {
                    if (Hora_Ft != null) {
                        _resul = difHores(Hora_It, Hora_Ft);
                    } else {
                        logger.error("FuncionsUtils.donaHores: no hi ha data fiTarda (6)");
                        throw new Exception("FuncionsUtils.donaHores: no hi ha data fiTarda (6)");
                    }
                } else if (Hora_Ft != null) {
                    logger.error("FuncionsUtils.donaHores: no hi ha data iniciTarda o iniciMati (7)");
                    throw new Exception("FuncionsUtils.donaHores: no hi ha data iniciTarda o iniciMati (7)");
                }
            }
        } else {
            logger.error("FuncionsUtils.donaHores: no hi ha data fi (1)");
            throw new Exception("FuncionsUtils.donaHores: no hi ha data fi (1)");
        }
        return (_resul);
    }

    private static float difHores(Date inici, Date fi) {
        // The millisecond difference is divided by 3,600,000 (1000 * 60 * 60), so 90 minutes gives
        // 1.5. An end before the start gives a negative value.
        return (fi.getTime() - inici.getTime()) / (1000.0f * 60.0f * 60.0f);
    }

    /**
     * Converteix un float en un float arrodonit a dos decimals.
     * 
     * @param f <code>float</code> El float a converetir.
     * @return <code>float</code> .
     */
    public static float float2Dec(float f) {
        // DecimalFormat rounds HALF_EVEN by default, so 0.125 gives 0.12, not 0.13. The replace
        // handles locales with a comma decimal separator, which new Float cannot parse.
        DecimalFormat df2 = new DecimalFormat("#########0.00");
        return new Float(df2.format(f).replace(',', '.')).floatValue();
    }

    /**
     * Converteix un float en un String amb dos decimals.
     * 
     * @param f <code>float</code> El float a converetir.
     * @return <code>String</code> El string amb el valor del float.
     */
    public static String float2DecStr(float f) {
        // Always two decimals with a dot: 3.5f gives "3.50".
        DecimalFormat df2 = new DecimalFormat("#########0.00");
        return df2.format(f).replace(',', '.');
    }

    /**
     * Retorna el número del dia de la setmana corresponent a la data rebuda com a parametre (<code>Calendar.DAY_OF_WEEK</code>)
     *
     * @param date <code>java.util.Date</code> data actual
     * @return <code>int</code> número del dia de la setmana corresponent a la data rebuda com a parametre 
     */
    public static int diaCalendar(Date date) {

        Date _dataActual = (Date) date.clone();

        Calendar _cal = Calendar.getInstance();
        _cal.setTime(_dataActual);

        // Calendar.DAY_OF_WEEK numbering: Sunday is 1 and Saturday is 7, whatever the locale's
        // first day of the week.
        return _cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Convierte minutes en un float Converteix minuts en un float horari. Es
     * pasa de minuts a hores " arredonit a 2 decimals". El numero de minuts han
     * de ser enters.
     * 
     * @param number numero de minuts introduits per parametre.
     * @return hores. "conversio de minuts a hores".
     */
    public static float minutsToHores(int number) {

        // 90 minutes gives 1.5; 100 minutes gives 1.666... and is rounded to 1.67.
        float hores = (number) / 60.0f;
        hores = FuncionsVaris.float2Dec(hores);
        return hores;
    }

    /**
     * Calcula el valor d'un codiGeneric  a partir de la llista c.
     *
     * @param attribute <code>Object</code> Llistat
     * @param code <code>String</code> Codi a buscar.
     * @return <code>String</code> Valor del codi demanat.
     */
    public static String getValueById(Object attribute, String code) {
        // attribute must be a List of ElemLlistaDTO. Returns "" when no code matches and stops at
        // the first match. An element whose getCodi() returns null throws NullPointerException.
        List _list = (List) attribute;
        Iterator _ite = _list.iterator();
        String _result = ("");
        boolean _trobat = false;
        while (_ite.hasNext() && !_trobat) {
            ElemLlistaDTO _dto = (ElemLlistaDTO) _ite.next();
            if (_dto.getCodi().equals(code)) {
                _result = _dto.getValor();
                _trobat = true;
            }
        }
        return _result;
    }

    /**
     * Converteix un list a un array de String.
     * 
     * @param llista <code>List</code> El llistat amb els valors String.
     * @return <code>array</code> Tipus array de String.
     */
    public static String[] toArrayOfString(List llista) {

        String[] resultat = new String[llista.size()];

        for (int i = 0; i < llista.size(); i++) {
            resultat[i] = (String) llista.get(i);
        }
        return resultat;
    }

    /**
     * Converteix una llista de rols String[]) en un String amb els elements
     * separats per comes.
     * 
     */
    public static final String toRolsString(String[] rols) {

        // {"a","b"} gives "a,b" and an empty array gives "". Elements are joined as they are,
        // without escaping commas inside them.
        StringBuffer buffer = new StringBuffer();
        String separador = "";

        for (int i = 0; i < rols.length; i++) {
            buffer.append(separador);
            buffer.append(rols[i]);
            separador = ",";
        }

        return buffer.toString();
    }

    /**
     * Assigna per a tots el valors de l'array el valor false.
     *
     * @param unArray boolean[] array amb tots els camps a false.
     */
    public static void resetBooleanArray(boolean[] unArray) {
        for (int i = 0; i < unArray.length; i++)
            unArray[i] = false;
    }

    /**
     * Retorna un String amb els elements de l'array String[] separats
     * per ",".
     * 
     * @param valors <code>String[]</code> L'array amb els valors String.
     * @return <code>String</code> Cadena de String amb els valors del array separats per una coma.
     */
    public static String arrayStringToString(String[] valors) {
        StringBuffer buffer = new StringBuffer();
        String separador = "";

        for (int i = 0; i < valors.length; i++) {
            // A null element is appended as the text "null".
            buffer.append(separador).append(valors[i]);
            separador = ",";
        }

        return buffer.toString();
    }

    /**
     * Calcula el valor d'un codiGeneric  a partir del nom de la llista i del codi a buscar.
     * 
     * @param nomLlista <code>String</code> El nom della llista on buscar.
     * @param id <code>String</code> El codi a buscar.
     * @return <code>String</code> Valor del codi demanat.
     */
    public static String getValueFromCacheById(String nomLlista, String id) {
        // The attribute named nomLlista must exist and be a List of ElemLlistaDTO; a missing one
        // makes getValueById throw NullPointerException.
        return FuncionsVaris.getValueById(ObjecteCache.getInstance().getContext().getAttribute(nomLlista), id);
    }

    /**
     * Converteix un String en una llista.
     * 
     * @param stringlist <code>String</code> el String a mostrar en llista.
     * @return <code>Collection</code> llistat amb l'string.
     */
    public static Collection getListFromString(String stringlist) {
        // Does not split: the result always holds exactly one element, the whole string, even when
        // it is null or contains commas.
        String[] array = { stringlist };
        Collection list = new Vector();
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }

    /**
     * Obtiene el numero de paginas que se necesitan para mostrar todos los
     * resultados con tamaño por defecto de 10 resultados por pagina.
     * 
     * @param registres <code>int</code> el numero de registres a mostrar.
     * @return <code>int</code> numero de pagines calculades.
     */
    public static int getPagines(int registres) {
        return getPaginesSize(registres, 10);
    }

    /**
     * Obtiene el numero de paginas que se necesitan para mostrar todos los
     * resultados.
     * 
     * @param registres <code>int</code> el numero de registres a mostrar.
     * @param size <code>int</code> el numero de registres por pagina.
     * @return <code>int</code> numero de pagines calculades.
     */
    public static int getPaginesSize(int registres, int size) {
        int _pagines = 0;
        // Rounds up: 25 records at 10 per page give 3, 20 give 2, and 0 give 0. size must not be
        // zero, or % throws ArithmeticException.
        if (registres % size == 0) {
            _pagines = registres / size;
        } else {
            _pagines = (registres / size) + 1;
        }
        return _pagines;
    }

}
