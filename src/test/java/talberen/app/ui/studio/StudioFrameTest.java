/*
 * Drives the studio frame through opening devices from the devices list, tab and split views,
 * closing a tab and the gear settings dialog. Two fake devices, S1 (Android, "Pixel Seven") and S2
 * (iOS, "Phone"), come from a properties file, and the application is launched once for the whole
 * class. The tests share that application state, and they run in method-name order, so later tests
 * find the devices already open and reuse their tabs. UI changes run on the event thread, and the
 * test thread polls device logs or tab models for up to about 10 seconds before it asserts.
 * Components are located by tooltip, text or type through ShownDialogs.find.
 */
package talberen.app.ui.studio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talberen.ShownDialogs.find;
import static talberen.ShownDialogs.shown;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.settings.FeatureFlags;

import talberen.ShownDialogs;
import talberen.TalbeRenApp;
import talberen.actions.OpenDeviceAction;
import talberen.app.controller.ApplicationController;
import talberen.app.devicepanel.DeviceButton;
import talberen.app.devicepanel.DeviceViewPanel;
import talberen.app.tabs.TabManager;
import talberen.app.tabs2.DevicePanel;
import talberen.filter.FilterPanel;
import talberen.panels.DeviceActions;
import talberen.panels.DevicesTable;

// The first test opens the devices from the devices list before the others.
@TestMethodOrder(MethodOrderer.MethodName.class)
class StudioFrameTest {

	@BeforeAll
	static void startStudioFrame() throws Exception {
		// The devices file lives in the user's home folder and is rewritten on each run.
		File devices = new File(System.getProperty("user.home"), "studio-frame-devices.properties");
		devices.getParentFile().mkdirs();
		Files.writeString(devices.toPath(), "S1=ANDROID,Pixel Seven\nS2=IOS,Phone\n");
		System.setProperty("talberen.devices", devices.getPath());
		// The flag is set before launch so the application builds a StudioFrame instead of the
		// older main frame.
		FeatureFlags.useStudioFrame = true;
		TalbeRenApp.launchAndWait(new String[0]);
	}

	@Test
	void aDeviceChosenAndOpenedInTheStudioFrameGetsItsTabAndItsOperationsWorkWithAPageOpen() throws Exception {
		assertTrue(ApplicationController.getInstance().getFrame() instanceof StudioFrame);
		Device device = opened("S1");
		// Two empty tasks on the event thread let work queued by the opening, and any work that
		// work queues in turn, finish before the tab is checked.
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(TabManager.getInstance().getTabModelFor(device).isShowing());
		assertSame(device, DeviceViewPanel.getInstance().getSelectedDevice());
		// The fake device records operations in a log, which the asserts search.
		assertTrue(device.getLog().contains("open"), device.getLog());

		// The device operations work while an app is in front: the browser, once a URL is launched.
		DeviceActions.openUrl("http://example.com/");
		// The loop polls up to 100 times, 100 ms apart, until a Rotate button exists and is
		// enabled.
		DeviceButton rotate = null;
		for (int i = 0; i < 100 && (rotate == null || !rotate.isEnabled()); i++, Thread.sleep(100))
			rotate = find(TalbeRenApp.resourceManager.getDeviceActionsPanel().getActionsView(), DeviceButton.class, b -> "Rotate".equals(b.getToolTipText()));
		// The lambda needs an effectively final copy of the button.
		DeviceButton shown = rotate;
		// A single left-button click at (5,5) is dispatched to the button directly on the event
		// thread.
		SwingUtilities.invokeAndWait(() -> shown.dispatchEvent(new MouseEvent(shown, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		// The rotation is polled for up to about 10 seconds in the device log.
		for (int i = 0; i < 100 && !device.getLog().contains("orientation Landscape"); i++)
			Thread.sleep(100);
		assertTrue(device.getLog().contains("orientation Landscape"), device.getLog());

		Device phone = opened("S2");
		assertNotNull(TabManager.getInstance().getTabModelFor(phone));

		// The Log chosen on the first device's tab shows that device's log, and comes back with its tab.
		Container frame = (Container) ApplicationController.getInstance().getFrame();
		// The first device must be the one showing, because the Log label is matched only while it
		// is visible.
		SwingUtilities.invokeAndWait(() -> DeviceViewPanel.getInstance().showDevice(device));
		JLabel log = find(frame, JLabel.class, l -> "Log".equals(l.getText()) && l.isShowing());
		SwingUtilities.invokeAndWait(() -> log.dispatchEvent(new MouseEvent(log, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		// The log panel of the first device holds the rotation line logged earlier.
		assertTrue(shownLog(frame).contains("orientation Landscape"), shownLog(frame));
		SwingUtilities.invokeAndWait(() -> DeviceViewPanel.getInstance().showDevice(phone));
		// While the second device shows, no FilterPanel is visible, because its tab shows its
		// Report instead.
		assertSame(null, find(frame, FilterPanel.class, Component::isShowing), "the second device shows its Report");
		SwingUtilities.invokeAndWait(() -> DeviceViewPanel.getInstance().showDevice(device));
		// Going back to the first device brings its Log view back, without another click.
		assertTrue(shownLog(frame).contains("orientation Landscape"), shownLog(frame));
	}

	@Test
	void theSplitViewButtonShowsTwoOpenDevicesSideBySideAndGoesBackToTabs() throws Exception {
		// Both devices may already be open from the first test, in which case opened returns them
		// at once.
		opened("S1");
		opened("S2");
		Container frame = (Container) ApplicationController.getInstance().getFrame();
		JButton split = find(frame, JButton.class, b -> "Change to Split View Screen".equals(b.getToolTipText()));
		// The same button toggles between split view and tabs, and its tooltip shows which view
		// the next click gives.
		SwingUtilities.invokeAndWait(split::doClick);
		assertNotNull(find(frame, JSplitPane.class, p -> p.isShowing() && p.getLeftComponent() instanceof DevicePanel
				&& p.getRightComponent() instanceof DevicePanel));
		assertEquals("Change to Single View Screen", split.getToolTipText());
		SwingUtilities.invokeAndWait(split::doClick);
		assertNull(find(frame, JSplitPane.class, p -> p.isShowing() && p.getLeftComponent() instanceof DevicePanel));
		assertEquals("Change to Split View Screen", split.getToolTipText());
	}

	@Test
	void closingADeviceTabReleasesItsDeviceAndTheDevicesListOpensItAgainInAFreshTab() throws Exception {
		Device device = opened("S1");
		DevicePanel tab = TabManager.getInstance().getTabModelFor(device);
		// The tab's close button is the one whose parent also holds the label "Pixel Seven", the
		// name of S1.
		JButton close = find((Container) ApplicationController.getInstance().getFrame(), JButton.class, b -> "close this tab".equals(b.getToolTipText())
				&& find(b.getParent(), JLabel.class, l -> "Pixel Seven".equals(l.getText())) != null);
		// OK answers the confirmation the close asks for.
		try (ShownDialogs answers = new ShownDialogs(JOptionPane.OK_OPTION)) {
			SwingUtilities.invokeAndWait(close::doClick);
		}
		// Closing the tab removes the device from the open devices and logs a release on it.
		assertFalse(TalbeRenApp.resourceManager.getOpenDevices().contains(device));
		assertTrue(device.getLog().contains("release"), device.getLog());
		assertNull(TabManager.getInstance().getTabModelFor(device));
		opened("S1");
		// Opening the device again builds a new tab model instead of reusing the closed one.
		assertNotSame(tab, TabManager.getInstance().getTabModelFor(device));
		assertNotNull(TabManager.getInstance().getTabModelFor(device));
	}

	@Test
	void theGearOnADeviceTabAppliesItsSettingsToTheDeviceUntilDone() throws Exception {
		Device device = opened("S1");
		Window dialog = settings(device);
		SwingUtilities.invokeAndWait(() -> {
			// The first spinner found is set to 42 and applied, which sets the device's screen
			// quality.
			find(dialog, JSpinner.class, s -> true).setValue(42);
			find(dialog, JButton.class, b -> "Apply".equals(b.getText())).doClick();
		});
		assertEquals(42, device.getScreenQuality());
		assertTrue(dialog.isShowing(), "Apply keeps the dialog open");
		SwingUtilities.invokeAndWait(() -> find(dialog, JButton.class, b -> "Done".equals(b.getText())).doClick());
		assertFalse(dialog.isShowing());

		// The iPhone's refresh rate is the one its dialog shows.
		Device phone = opened("S2");
		Window phoneDialog = settings(phone);
		// A one-element array holds a counter the lambda can increase, so the predicate matches
		// the second spinner found (count 1), the one that sets the refresh rate.
		int[] spinner = { 0 };
		SwingUtilities.invokeAndWait(() -> {
			find(phoneDialog, JSpinner.class, s -> spinner[0]++ == 1).setValue(12);
			find(phoneDialog, JButton.class, b -> "Apply".equals(b.getText())).doClick();
			find(phoneDialog, JButton.class, b -> "Done".equals(b.getText())).doClick();
		});
		assertEquals(12, phone.getRefreshRate());
	}

	/** The settings dialog the gear on the device's tab opens. */
	private static Window settings(Device device) throws Exception {
		// The device is shown first so that its tab, which holds the gear, is the visible one.
		SwingUtilities.invokeAndWait(() -> DeviceViewPanel.getInstance().showDevice(device));
		DeviceButton gear = find(TabManager.getInstance().getTabModelFor(device), DeviceButton.class,
				b -> "Advanced Configuration".equals(b.getToolTipText()));
		// invokeLater returns at once, so the test thread can go on to wait for the Apply button
		// while the event thread handles the click.
		SwingUtilities.invokeLater(() -> gear.dispatchEvent(new MouseEvent(gear, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		// The window that holds the Apply button, once it is shown, is taken as the settings
		// dialog.
		return SwingUtilities.getWindowAncestor(shown(JButton.class, "Apply"));
	}

	/** The device of the serial, opened from its row of the devices list unless it has its tab already. */
	private static Device opened(String serial) throws Exception {
		Device device = DeviceManager.getInstance().getDevice(serial);
		// A device that already has a tab is returned unchanged, which lets the tests share open
		// devices.
		if (TabManager.getInstance().getTabModelFor(device) != null)
			return device;
		// Found and chosen on the event thread, after the list has taken in the device's last change.
		SwingUtilities.invokeAndWait(() -> {
			// The scan assumes the device appears somewhere in column 0 of the devices table.
			int row = 0;
			while (DevicesTable.getInstance().getValueAt(row, 0) != device)
				row++;
			// Selecting the row is what tells OpenDeviceAction which device to open.
			DevicesTable.getInstance().changeSelection(row, 0, false, false);
			OpenDeviceAction.getInstance().actionPerformed(null);
		});
		// The tab is polled for up to about 10 seconds, and the device is returned even if no tab
		// appears, leaving the callers' asserts to catch that.
		for (int i = 0; i < 100 && TabManager.getInstance().getTabModelFor(device) == null; i++)
			Thread.sleep(100);
		return device;
	}

	/** The lines of the log panel showing in the frame. */
	private static String shownLog(Container frame) {
		// The first showing FilterPanel is taken, and its first JList holds the log lines.
		JList<?> lines = find(find(frame, FilterPanel.class, Component::isShowing), JList.class, l -> true);
		StringBuilder text = new StringBuilder();
		// Each element is followed by a newline, so a line can be searched for with contains.
		for (int i = 0; i < lines.getModel().getSize(); i++)
			text.append(lines.getModel().getElementAt(i)).append('\n');
		return text.toString();
	}
}
