package es.dalvetro.comu.bean.seguretat.autenticacio;

import es.dalvetro.comu.dao.seguretat.autenticacio.IAutenticacioDAO;
import es.dalvetro.comu.dao.seguretat.autenticacio.jdbc.JDBCAutenticacioDAO;
import es.dalvetro.comu.excepcio.AutenticacioException;
import es.dalvetro.comu.model.seguretat.autenticacio.IAutenticacioDTO;

import java.security.MessageDigest;

import org.apache.log4j.Logger;

/**
 * Servei d'autenticació que compara la contrasenya donada amb la
 * recuperada de la base de dades.
 */
public class AutenticacioServiceBean implements IAutenticacioServiceBean {

	private static Logger logger = Logger
			.getLogger(AutenticacioServiceBean.class);

	private IAutenticacioDAO dao = new JDBCAutenticacioDAO();

	/**
	 * Implementa la comprovació del nom d'usuari i contrasenya
	 */
	public boolean isAutenticat(IAutenticacioDTO unIAutenticacioDTO)
			throws AutenticacioException {
		try {
			boolean resultat = false;
			IAutenticacioDTO bdAutenticacioDTO = dao
					.getAutenticacio(unIAutenticacioDTO.getUsuari());
			if (bdAutenticacioDTO != null
					&& bdAutenticacioDTO.getContrasenya() != null) {
				// MessageDigest.isEqual compara en temps constant per a contrasenyes de la
				// mateixa llargada.
				resultat = MessageDigest.isEqual(
						unIAutenticacioDTO.getContrasenya().getBytes("UTF-8"),
						bdAutenticacioDTO.getContrasenya().getBytes("UTF-8"));
			}

			return resultat;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new AutenticacioException(e.getMessage(), e);
		}
	}
}
