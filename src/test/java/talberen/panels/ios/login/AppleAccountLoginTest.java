/*
 * Drives the Apple ID login step of the developer-profile import wizard. A devportal.properties
 * file in ~/.talberen lists the teams of one Apple ID, the app is launched, and the wizard is
 * opened on its register step. The test logs in first with an unknown ID and then with the known
 * one, while a ShownDialogs opened with OK_OPTION supplies the messages list that the assertions
 * read. The unknown ID must give exactly one "No Available Teams Found" message, and the known ID
 * a combo box of both teams with no further message. At the end no ProgressDialog may still be
 * showing.
 */
package talberen.panels.ios.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import talberen.ProgressDialog;
import talberen.ShownDialogs;
import talberen.TalbeRenApp;

class AppleAccountLoginTest {

	@Test
	void loginListsTheTeamsOfAKnownAppleIdAndRefusesAnUnknownOne() throws Exception {
		File settings = new File(System.getProperty("user.home"), ".talberen");
		settings.mkdirs();
		// After "=" come ";"-separated teams, each with three ":"-separated fields starting with
		// team ID and name. Both teams are expected to be listed with the role TEAM_ADMIN.
		Files.writeString(new File(settings, "devportal.properties").toPath(),
				"anna@example.com=TEAM1:Anna Apps:company;TEAM2:Anna Free:free\n");
		TalbeRenApp.launchAndWait(new String[0]);
		// A one-element array lets the lambda run on the event thread hand back the wizard it
		// builds.
		DeveloperProfileImportWizard[] wizard = new DeveloperProfileImportWizard[1];
		SwingUtilities.invokeAndWait(() -> {
			wizard[0] = new DeveloperProfileImportWizard(false, false);
			wizard[0].showRegisterStep();
		});
		// Posted without waiting, so the test thread can go on to fill in the form while the
		// dialog is up.
		SwingUtilities.invokeLater(wizard[0]::showDialog);
		try (ShownDialogs dialogs = new ShownDialogs(JOptionPane.OK_OPTION)) {
			login(wizard[0], "nobody@example.com");
			for (int i = 0; i < 100 && dialogs.messages.isEmpty(); i++)
				Thread.sleep(100);
			assertEquals(List.of("No Available Teams Found"), dialogs.messages);

			login(wizard[0], "anna@example.com");
			JComboBox<?> teams = null;
			// Waits until a showing combo box holds at least two teams; find returns the first
			// showing JComboBox met depth-first.
			for (int i = 0; i < 100 && (teams == null || teams.getItemCount() < 2); i++) {
				Thread.sleep(100);
				teams = find(wizard[0], JComboBox.class, c -> true);
			}
			assertEquals("Anna Apps (TEAM1) - TEAM_ADMIN", String.valueOf(teams.getItemAt(0)));
			assertEquals("Anna Free (TEAM2) - TEAM_ADMIN", String.valueOf(teams.getItemAt(1)));
			assertEquals(1, dialogs.messages.size());
		}
		for (Window w : Window.getWindows())
			assertFalse(w instanceof ProgressDialog && w.isShowing(), "a progress dialog is left open");
	}

	/** Types the Apple ID and a password once the form takes them, and presses Login once it is enabled. */
	private static void login(DeveloperProfileImportWizard wizard, String appleId) throws Exception {
		JTextField field = null;
		// JPasswordField extends JTextField, so it has to be excluded to get the Apple ID field;
		// the field must also be editable.
		for (int i = 0; i < 100 && (field == null || !field.isEditable()); i++) {
			Thread.sleep(100);
			field = find(wizard, JTextField.class, c -> !(c instanceof JPasswordField));
		}
		JTextField user = field;
		SwingUtilities.invokeAndWait(() -> {
			user.setText(appleId);
			find(wizard, JPasswordField.class, c -> true).setText("secret");
		});
		JButton login = null;
		for (int i = 0; i < 100 && login == null; i++) {
			Thread.sleep(100);
			// Polled until the Login button is showing and enabled; a null label would throw here.
			login = find(wizard, JButton.class, b -> b.getText().equals("Login") && b.isEnabled());
		}
		// A login that is still null after 10 s makes this method reference throw a
		// NullPointerException at once.
		SwingUtilities.invokeLater(login::doClick);
	}

	/**
	 * Depth-first search that returns a matching component before looking at its children; only
	 * showing components match, so hidden wizard pages are skipped.
	 */
	private static <T extends Component> T find(Container parent, Class<T> type, Predicate<T> ok) {
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c) && c.isShowing() && ok.test(type.cast(c)))
				return type.cast(c);
			T found = c instanceof Container ? find((Container) c, type, ok) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
