package es.dalvetro.comu.util.bd;

import java.sql.SQLException;

/**
 * Interfaz que gestiona los errores específicos de la base de datos
 * Para manejar el mensaje de error más apropiado a las posibles circunstancias.
 */
public interface IBdErrors
{
    /**
     * Comprova si un error SQL correspon amb la violació d'una restricció de clau única.
     * Cada sistema generador té codis diferents.
     * 
     * @param s l'excepcion sql a evaluar
     * @return true en el cas afirmatiu.
     */
    public boolean isRestriccioUnicaViolada(SQLException s);
    
    /**
     * Comprova si un error SQL correspon amb l'existència d'un registre fill.
     * Cada sistema generador té codis diferents.
     * @param s l'excepcion sql a evaluar
     * @return true en el cas afirmatiu.
     */    
    public boolean isRegistreFillTrobat(SQLException s);
    
}
