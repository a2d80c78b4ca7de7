package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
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

class ProxySettingsTest {

	@Test
	void theProxyEnteredInTheDialogIsUsedAfterARestart() throws Exception {
		// talberen.home points to a new empty folder, so what OK saves is the only proxy setting
		// the relaunch can find.
		System.setProperty("talberen.home", Files.createTempDirectory("proxy").toString());
		SwingUtilities.invokeAndWait(() -> {
			ProxySettingsDialog dialog = new ProxySettingsDialog();
			List<Component> all = new ArrayList<Component>();
			collect(dialog.getContentPane(), all);
			for (Component c : all)
				if (c instanceof AbstractButton && ((AbstractButton) c).getText().matches("Enable Proxy|Use system settings"))
					((AbstractButton) c).doClick();
			// Fields are taken in component-tree order: host, port, bypass pattern, user name,
			// password. Reordering the dialog's fields breaks this.
			List<Component> fields = all.stream().filter(c -> c instanceof JTextField).toList();
			((JTextField) fields.get(0)).setText("proxy.example");
			((JTextField) fields.get(1)).setText("3128");
			((JTextField) fields.get(2)).setText("*.intranet.example");
			((JTextField) fields.get(3)).setText("tester");
			((JTextField) fields.get(4)).setText("secret");
			all.stream().filter(c -> c instanceof AbstractButton && "OK".equals(((AbstractButton) c).getText())).forEach(c -> ((AbstractButton) c).doClick());
		});
		// The relaunch must apply the saved settings, and they are read back through the JDK's
		// default selector and authenticator.
		TalbeRenApp.launchAndWait(new String[0]);
		Proxy proxy = ProxySelector.getDefault().select(URI.create("http://example.com/")).get(0);
		// The expected address is unresolved, so the selector must hand out an unresolved address
		// for the two to be equal.
		assertEquals(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy.example", 3128)), proxy);
		// A host matching the bypass pattern *.intranet.example goes direct.
		assertEquals(Proxy.NO_PROXY, ProxySelector.getDefault().select(URI.create("http://wiki.intranet.example/")).get(0));
		PasswordAuthentication login = Authenticator.requestPasswordAuthentication("proxy.example", null, 3128, "http", "",
				"basic", null, Authenticator.RequestorType.PROXY);
		assertEquals("tester:secret", login.getUserName() + ":" + new String(login.getPassword()));
	}

	/**
	 * Depth-first, each parent before its children. This fixes the field order used above.
	 */
	private static void collect(Container parent, List<Component> all) {
		for (Component c : parent.getComponents()) {
			all.add(c);
			if (c instanceof Container)
				collect((Container) c, all);
		}
	}
}
