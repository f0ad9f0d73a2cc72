package es.dalvetro.comu.web.util.seguretat.autoritzacio;

import es.dalvetro.comu.model.seguretat.autoritzacio.IAutoritzacioDTO;

import java.util.regex.Pattern;

import net.sf.navigator.menu.MenuComponent;
import net.sf.navigator.menu.PermissionsAdapter;

import org.apache.log4j.Logger;

/**
 * Comprova els rols dels menus contra els rols registrats.
 *
 * @struts.permission
 *  adapter="es.dalvetro.comu.web.util.seguretat.autoritzacio.RolsPermissionsAdapter"
 */
public class RolsPermissionsAdapter
    implements PermissionsAdapter {

  //log (log4j)
  private static Logger logger = Logger.getLogger(RolsPermissionsAdapter.class);
  
  /**
   * Splits on commas not preceded by a backslash, e.g. "a\,b,c" gives "a\,b" and "c", with the
   * backslash kept.
   */
  private Pattern delimiters = Pattern.compile("(?<!\\\\),");

  private IAutoritzacioDTO dto = null;

  public RolsPermissionsAdapter(IAutoritzacioDTO unDto) {
    dto = unDto;
  }

  /**
   * Determina si el component <code>menu</code> està autoritzat basat
   * en la implementació del <code>PermissionsAdapter</code>.
   */
  public boolean isAllowed(MenuComponent menu) {
    boolean resultat = false;

    // A menu with no roles is open to everyone; otherwise a single matching role is enough.
    if (menu.getRoles() != null) {
      String[] allowedRoles = this.delimiters.split(menu.getRoles());

      for (int i = 0; i < allowedRoles.length; i++) {
        if (this.isUsuariEnRol(allowedRoles[i])) {
          resultat = true;
          break;
        }
      }
    } else {
      resultat = true;
    }

    //registrem el resultat de l'autorització
    if (logger.isDebugEnabled()) {
      StringBuffer missatge = new StringBuffer();
      missatge.append("acceso autoritzat al menu '");
      missatge.append(menu.getName() + "' -> ");
      missatge.append(resultat);

      logger.debug(missatge);
    }

    return resultat;
  }

  /**
   * Identifica si l'usuari pertany al rol donat com a paràmetre.
   */
  private boolean isUsuariEnRol(String rol) {
    // Exact, case-sensitive comparison with the user's one role. Parts are not trimmed, so "a, b"
    // checks " b".
    return this.dto.getRol().equals(rol);
  }

}
