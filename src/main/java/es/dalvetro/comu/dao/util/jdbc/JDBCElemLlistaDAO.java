package es.dalvetro.comu.dao.util.jdbc;

import es.dalvetro.comu.dao.util.IElemLlistaDAO;
import es.dalvetro.comu.excepcio.DAOException;
import es.dalvetro.comu.model.util.ConfiguracioLlistaDTO;
import es.dalvetro.comu.model.util.ElemLlistaDTO;
import es.dalvetro.comu.util.bd.GestorRecursJDBC;
import es.dalvetro.comu.util.bd.LoggableStatement;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Implementació JDBC de l'objecte d'accés a consulta d'informació.
 * 
 */
public class JDBCElemLlistaDAO implements IElemLlistaDAO { 
	
	private static Logger logger = Logger.getLogger(JDBCElemLlistaDAO.class);
	
	/**
	 * Donada la configuració de les llistes, recupera tots els elements
	 * de les llistes i els emmagatzemas en un objecte del tipus Map,
	 * indexat per l'identificador de cada llista.
	 * 
	 * @param configs configuracio de les llistes que es volen accedir.
	 * @return Map que conté per cada llista un list que emmagatzema els
	 * 	elements de la llista
	 * @throws DAOException quan es produix un error de l'accés a la base de
	 * 	dades.
	 */
	public Map getTotes(List configs) throws DAOException {
		String id = null;
		try {
			Map llistesMap = new Hashtable();
			for (int i = 0 ; i < configs.size() ; i++) {
				ConfiguracioLlistaDTO config = (ConfiguracioLlistaDTO) configs.get(i);
				if (logger.isDebugEnabled())
					logger.debug(new StringBuffer()
							.append("Llista -> " )
							.append(config).toString());
				id = config.getId();
				List llista = getLlista(config);
				llistesMap.put(id, llista);
			}
			return llistesMap;
		}catch(Exception e) {
			StringBuffer missatge = new StringBuffer()
					.append("error al recuperar llista '")
					.append(id)
					.append("'");
			logger.error(missatge.toString(), e);
			throw new DAOException(missatge.toString(), e);
		}
	}

	/**
	 * Donada la configuració d'una llista, recupera tots els elements
	 * de la llista.
	 * 
	 * @param config configuracio de la llista a accedir.
	 * @return List que conté els llementes de la llista.
	 * @throws DAOException quan es produix un error de l'accés a la base de
	 * 	dades.
	 */
	public List getLlista (ConfiguracioLlistaDTO config) throws DAOException {
		List llista = new Vector();
		Connection conn = null;
		LoggableStatement stmt = null;
		ResultSet rs = null;
		String consultaSQL =  null;
		GestorRecursJDBC gr = GestorRecursJDBC.geInstancia();
		try {
			consultaSQL = config.getConsulta();
			conn = gr.getConnexio();
			stmt = new LoggableStatement(conn, consultaSQL);
			rs = stmt.executeQuery();
			while (rs.next()) {
				String codi = rs.getString(1);
				String valor = rs.getString(2);
				ElemLlistaDTO dto = new ElemLlistaDTO(codi, valor);
				llista.add(dto);
			}
		}catch(Exception e) {
			StringBuffer missatge = new StringBuffer()
					.append("error al recuperar al recuperar llista per a la consulta '")
					.append(consultaSQL)
					.append("'");
			logger.error(missatge.toString(), e);
			throw new DAOException(missatge.toString(), e);
		}finally {
			try {
				gr.alliberarRecurs(rs, stmt, conn);
			}catch(Exception e) {
				String missatge = "error a l'alliberar recursos JDBC";
				logger.error(missatge, e);
				throw new DAOException(missatge, e);
			}
		}
		return llista;
	}	
}
