package es.dalvetro.comu.util;

import es.dalvetro.comu.web.util.ObjecteCache;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Aquesta classe utilitaria es el punt de comprovacio de la seguretat de l'aplicacio.
 * Es capaç de comprovar si un rol de la seguretat te acces o no a una determinada accio.
 * 
 */
public class SeguretatUtil{
	static Logger logger = Logger.getLogger(SeguretatUtil.class);	
	
	/**
	 * Comprova si el rol te permis per executar l'accio indicada.
	 * @param accio identificador de l'accio
	 * @param rolUsuari rol de l'usuari
	 * @return true si el rol te permis
	 */
	public static boolean esPermes(String accio, String rolUsuari){
		// Reads the list that SeguretatCache published under the action id.
		List _permesos =(List)ObjecteCache.getInstance().getContext().getAttribute(accio);
		boolean permes = false;
		logger.debug( new StringBuffer().append("Cercant permisos per accio: ").append(accio).append("...").toString());
		// An action with no published list is denied: it returns false and logs an error instead
		// of throwing.
		if (_permesos!=null){					
			// The role must equal an entry of the list exactly, compared with equals.
			permes = _permesos.contains(rolUsuari);
			if (permes){
				logger.debug(new StringBuffer().append("El rol ").append(rolUsuari)
					.append(" té permés executar l'acció ").append(accio).toString());
			}
			else{
				logger.debug(new StringBuffer().append("El rol ").append(rolUsuari)
						.append(" ha intentat executar l'acció ").append(accio).append(" però té l'acces denegat.").toString());				
			}	
		}
		else
			logger.error("Els permisos no han estat configurats correctament.");
		return permes;
	}	
}
