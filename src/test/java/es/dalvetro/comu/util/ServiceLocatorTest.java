/*
 * Binds a mail session and a user transaction in the test JNDI context next to the data source,
 * and checks that ServiceLocator returns each object by its name. A missing name, or a bound
 * object of the wrong type, must come back as a LocatorException with its cause attached.
 */
package es.dalvetro.comu.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import es.dalvetro.comu.ProvesBd;
import es.dalvetro.comu.excepcio.LocatorException;

import java.lang.reflect.Proxy;
import java.util.Properties;

import javax.mail.Session;
import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

import org.junit.Test;

public class ServiceLocatorTest {

	@Test
	public void trobaElsServeisPelNomJndi() throws Exception {
		ProvesBd.iniciar();
		Session sessio = Session.getInstance(new Properties());
		// A proxy implementing UserTransaction whose methods all return null is enough, since the
		// test only compares identity.
		UserTransaction transaccio = (UserTransaction) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { UserTransaction.class }, (proxy, metode, args) -> null);
		InitialContext ctx = new InitialContext();
		ctx.bind("mail/proves", sessio);
		ctx.bind("transaccio/proves", transaccio);

		ServiceLocator locator = ServiceLocator.getInstance();
		// Finds the data source that ProvesBd.iniciar bound under the same name.
		assertNotNull(locator.getDataSource(ProvesBd.NOM_JNDI));
		assertSame(sessio, locator.getMailSession("mail/proves"));
		assertSame(transaccio, locator.getUserTransaction("transaccio/proves"));
	}

	@Test
	public void unNomQueNoHiEsOUnTipusDolentDonaLocatorException() throws Exception {
		ProvesBd.iniciar();
		// The first name is unbound; the second is bound, but to a data source rather than a mail
		// session.
		String[] noms = { "jdbc/inexistent", ProvesBd.NOM_JNDI };
		for (int i = 0; i < noms.length; i++) {
			try {
				ServiceLocator.getInstance().getMailSession(noms[i]);
				fail(noms[i]);
			} catch (LocatorException e) {
				// Both failures must carry the underlying exception as their cause.
				assertNotNull(e.getCause());
			}
		}
	}
}
