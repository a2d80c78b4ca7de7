/*
 * Each test points talberen.home at a new temp directory before touching settings. The first test
 * fills ProxySettingsDialog by component order and clicks OK, then launches the app. It checks
 * that the default ProxySelector and Authenticator use the entered host, port, exclusion and
 * login. The second test opens the dialog through ProxySettingsAction, types a host and cancels,
 * then checks that the stored host is unchanged.
 */
package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.experitest.talberen.ProxySettings;

class ProxySettingsTest {

	@Test
	void theProxyEnteredInTheDialogIsUsedAfterARestart() throws Exception {
		// A new empty directory per test, set before any settings are read or written.
		System.setProperty("talberen.home", Files.createTempDirectory("proxy").toString());
		SwingUtilities.invokeAndWait(() -> {
			ProxySettingsDialog dialog = new ProxySettingsDialog();
			List<Component> all = new ArrayList<Component>();
			collect(dialog.getContentPane(), all);
			for (Component c : all)
				if (c instanceof AbstractButton && ((AbstractButton) c).getText().matches("Enable Proxy|Use system settings"))
					((AbstractButton) c).doClick();
			// Text fields in depth-first component order are filled as host, port, excludes,
			// username and password.
			List<Component> fields = all.stream().filter(c -> c instanceof JTextField).toList();
			((JTextField) fields.get(0)).setText("proxy.example");
			((JTextField) fields.get(1)).setText("3128");
			((JTextField) fields.get(2)).setText("*.intranet.example");
			((JTextField) fields.get(3)).setText("tester");
			((JTextField) fields.get(4)).setText("secret");
			// Clicks every button labelled OK, not only the first.
			all.stream().filter(c -> c instanceof AbstractButton && "OK".equals(((AbstractButton) c).getText())).forEach(c -> ((AbstractButton) c).doClick());
		});
		// Launched after OK so the app starts with the saved proxy.
		TalbeRenApp.launchAndWait(new String[0]);
		Proxy proxy = ProxySelector.getDefault().select(URI.create("http://example.com/")).get(0);
		assertEquals(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy.example", 3128)), proxy);
		// The exclusion "*.intranet.example" covers wiki.intranet.example, so that URI must go
		// without a proxy.
		assertEquals(Proxy.NO_PROXY, ProxySelector.getDefault().select(URI.create("http://wiki.intranet.example/")).get(0));
		// Requests credentials as a proxy request for proxy.example port 3128, which must return
		// the entered login.
		PasswordAuthentication login = Authenticator.requestPasswordAuthentication("proxy.example", null, 3128, "http", "",
				"basic", null, Authenticator.RequestorType.PROXY);
		assertEquals("tester:secret", login.getUserName() + ":" + new String(login.getPassword()));
	}

	@Test
	void aCancelledEditIsNotKept() throws Exception {
		System.setProperty("talberen.home", Files.createTempDirectory("proxy").toString());
		// The stored host is read before the dialog opens; in the new home this is whatever the
		// getter yields.
		String host = new ProxySettings().getHost();
		// invokeLater returns at once, leaving the test thread free to poll for the dialog for up
		// to about 10 s.
		SwingUtilities.invokeLater(() -> ProxySettingsAction.getInstance().actionPerformed(null));
		JTextField hostField = null;
		for (int i = 0; hostField == null && i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w instanceof ProxySettingsDialog && w.isShowing())
					hostField = ShownDialogs.find(w, JTextField.class, f -> true);
		JTextField shownField = hostField;
		SwingUtilities.invokeAndWait(() -> {
			shownField.setText("cancelled.example");
			ShownDialogs.find(SwingUtilities.getWindowAncestor(shownField), AbstractButton.class,
					b -> "Cancel".equals(((AbstractButton) b).getText())).doClick();
		});
		// Polls until the stored host matches the original again, for up to about 5 s.
		for (int i = 0; i < 50 && !host.equals(new ProxySettings().getHost()); i++)
			Thread.sleep(100);
		assertEquals(host, new ProxySettings().getHost());
	}

	private static void collect(Container parent, List<Component> all) {
		for (Component c : parent.getComponents()) {
			all.add(c);
			if (c instanceof Container)
				collect((Container) c, all);
		}
	}
}
