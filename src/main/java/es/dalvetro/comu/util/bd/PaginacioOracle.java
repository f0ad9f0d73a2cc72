package es.dalvetro.comu.util.bd;

public class PaginacioOracle
{
    private static PaginacioOracle instancia = null;

    /**
     * Retorna el PaginacioOracle
     * @return la instancia del paginador
     */
    public static PaginacioOracle geInstancia()
    {
        if (instancia == null)
        {
            instancia = new PaginacioOracle();
        }
        return instancia;
    }

    private PaginacioOracle(){}

    public static StringBuffer paginarConsulta(String txtSQL, String numPag, int filesPerPag)
    {               
        // Per realitzar el paginador a la base de dades.
        // select * from
        //            ( select a.*, ROWNUM rnum from
        //               (
        //                  YOUR_QUERY_GOES_HERE #
        //               ) a
        //               where ROWNUM <= #MAX_ROW_TO_FETCH#
        //             )
        // where rnum  > #MIN_ROW_TO_FETCH#
        // 
        // on:
        // #MIN_ROW_TO_FETCH# it is the row just before the first row you want.
        // #MAX_ROW_TO_FETCH# it is last row you want to fetch.
        //
        StringBuffer txtResult =  new StringBuffer("");
        txtResult.append("select * from ( select a.*, ROWNUM rnum from (");    
        txtResult.append(txtSQL);    
        // numPag is 1-based and must parse as an integer. Example: page "3" with 10 rows per page
        // gives min 20 and max 30, which returns rows 21 to 30. Pages are stable only if txtSQL
        // has its own ORDER BY.
        int minRowToFetch =filesPerPag*(Integer.parseInt(numPag)-1);
        int maxRowToFetch = minRowToFetch+filesPerPag;
        txtResult.append(") a where ROWNUM <= ").append(maxRowToFetch).append(")where rnum  > ").append(minRowToFetch);
        
        return txtResult;
    }       
}
