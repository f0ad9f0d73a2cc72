package es.dalvetro.comu.bean.seguretat.autenticacio;

import es.dalvetro.comu.dao.seguretat.autenticacio.IAutenticacioDAO;
import es.dalvetro.comu.dao.seguretat.autenticacio.jdbc.JDBCAutenticacioDAO;
import es.dalvetro.comu.excepcio.AutenticacioException;
import es.dalvetro.comu.model.seguretat.autenticacio.IAutenticacioDTO;

import org.apache.log4j.Logger;

/**
 * <p>
 * Servei d'autenticació que delega la comprovació de l'usuari i la
 * contrasenya a la consulta configurada a la base de dades.
 * </p>
 * <p>
 * La configuració del servei de autenticació es defineix en el fitxer
 * "dalvetroAutenticacio.properties". La propietat utilitzada és la
 * següent:
 * <ul>
 * <li>principalsCriptoConsulta - consulta SQL que rep la contrasenya i
 * l'usuari i retorna alguna fila si l'autenticació és correcta.
 * </li>
 * </ul>
 * </p>
 * 
 */
public class AutenticacioCriptoServiceBean implements IAutenticacioServiceBean {

	private static Logger logger = Logger
			.getLogger(AutenticacioCriptoServiceBean.class);

	private IAutenticacioDAO dao = new JDBCAutenticacioDAO();

	/**
	 * @param unIAutenticacioDTO
	 *            AutenticacioDTO que conté les dades de l'usuari per validar
	 *            durant el procés d'autenticació.
	 * @return <i>true</i> si l'autenticació es correcte; <i>false</i> en altre
	 *         cas.
	 * @throws AutenticacioException
	 */
	public boolean isAutenticat(IAutenticacioDTO unIAutenticacioDTO)
			throws AutenticacioException {
		try {
			return dao.getAutenticacio(unIAutenticacioDTO) != null;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new AutenticacioException(e.getMessage(), e);
		}
	}
}
