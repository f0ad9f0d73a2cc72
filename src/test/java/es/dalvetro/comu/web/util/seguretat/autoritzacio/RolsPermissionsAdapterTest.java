/*
 * Checks that RolsPermissionsAdapter allows a menu item for every role while the item has no roles
 * set, and that once roles are set it allows only users whose role appears in the comma-separated
 * list.
 */
package es.dalvetro.comu.web.util.seguretat.autoritzacio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.dalvetro.comu.model.seguretat.autoritzacio.AutoritzacioDTO;

import net.sf.navigator.menu.MenuComponent;
import net.sf.navigator.menu.PermissionsAdapter;

import org.junit.Test;

public class RolsPermissionsAdapterTest {

	@Test
	public void mostraElMenuAlsRolsDelMenu() {
		MenuComponent menu = new MenuComponent();
		menu.setName("alta");
		PermissionsAdapter gestor = new RolsPermissionsAdapter(new AutoritzacioDTO("anna", "GESTOR"));
		PermissionsAdapter consulta = new RolsPermissionsAdapter(new AutoritzacioDTO("pere", "CONSULTA"));
		assertTrue(gestor.isAllowed(menu));
		assertTrue(consulta.isAllowed(menu));
		menu.setRoles("ADMIN,GESTOR");
		assertTrue(gestor.isAllowed(menu));
		assertFalse(consulta.isAllowed(menu));
	}
}
