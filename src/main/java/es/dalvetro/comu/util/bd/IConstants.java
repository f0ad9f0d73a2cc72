package es.dalvetro.comu.util.bd;

/**
 * Conté les constants globalment assignables pels consumidors de la base de dades
 *
 */
public interface IConstants
{
    /**
     * The constant name and its value differ. Lookups by string must use "PG_N".
     */
    public static final String PAG_N  = "PG_N";
}
