package talberen.app.ui.studio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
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

// The first test opens the devices, each on its own row of the devices list, before the others.
@TestMethodOrder(MethodOrderer.MethodName.class)
class StudioFrameTest {

	@BeforeAll
	static void startStudioFrame() throws Exception {
		File devices = new File(System.getProperty("user.home"), "studio-frame-devices.properties");
		devices.getParentFile().mkdirs();
		Files.writeString(devices.toPath(), "S1=ANDROID,Pixel Seven\nS2=IOS,Phone\n");
		System.setProperty("talberen.devices", devices.getPath());
		FeatureFlags.useStudioFrame = true;
		TalbeRenApp.launchAndWait(new String[0]);
	}

	@Test
	void aDeviceChosenAndOpenedInTheStudioFrameGetsItsTabAndItsOperationsWorkWithAPageOpen() throws Exception {
		assertTrue(ApplicationController.getInstance().getFrame() instanceof StudioFrame);
		Device device = opened("S1", 0);
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(TabManager.getInstance().getTabModelFor(device).isShowing());
		assertSame(device, DeviceViewPanel.getInstance().getSelectedDevice());
		assertTrue(device.getLog().contains("open"), device.getLog());

		// The device operations work while an app is in front: the browser, once a URL is launched.
		DeviceActions.openUrl("http://example.com/");
		DeviceButton rotate = null;
		for (int i = 0; i < 100 && (rotate == null || !rotate.isEnabled()); i++, Thread.sleep(100))
			rotate = find(TalbeRenApp.resourceManager.getDeviceActionsPanel().getActionsView(), DeviceButton.class, b -> "Rotate".equals(b.getToolTipText()));
		DeviceButton shown = rotate;
		SwingUtilities.invokeAndWait(() -> shown.dispatchEvent(new MouseEvent(shown, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		for (int i = 0; i < 100 && !device.getLog().contains("orientation Landscape"); i++)
			Thread.sleep(100);
		assertTrue(device.getLog().contains("orientation Landscape"), device.getLog());

		Device phone = opened("S2", 1);
		assertNotNull(TabManager.getInstance().getTabModelFor(phone));

		// The Log chosen on the first device's tab shows that device's log, and comes back with its tab.
		Container frame = (Container) ApplicationController.getInstance().getFrame();
		SwingUtilities.invokeAndWait(() -> DeviceViewPanel.getInstance().showDevice(device));
		JLabel log = find(frame, JLabel.class, l -> "Log".equals(l.getText()) && l.isShowing());
		SwingUtilities.invokeAndWait(() -> log.dispatchEvent(new MouseEvent(log, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		assertTrue(shownLog(frame).contains("orientation Landscape"), shownLog(frame));
		SwingUtilities.invokeAndWait(() -> DeviceViewPanel.getInstance().showDevice(phone));
		assertSame(null, find(frame, FilterPanel.class, Component::isShowing), "the second device shows its Report");
		SwingUtilities.invokeAndWait(() -> DeviceViewPanel.getInstance().showDevice(device));
		assertTrue(shownLog(frame).contains("orientation Landscape"), shownLog(frame));
	}

	@Test
	void theSplitViewButtonShowsTwoOpenDevicesSideBySideAndGoesBackToTabs() throws Exception {
		opened("S1", 0);
		opened("S2", 1);
		Container frame = (Container) ApplicationController.getInstance().getFrame();
		JButton split = find(frame, JButton.class, b -> "Change to Split View Screen".equals(b.getToolTipText()));
		SwingUtilities.invokeAndWait(split::doClick);
		assertNotNull(find(frame, JSplitPane.class, p -> p.isShowing() && p.getLeftComponent() instanceof DevicePanel
				&& p.getRightComponent() instanceof DevicePanel));
		assertEquals("Change to Single View Screen", split.getToolTipText());
		SwingUtilities.invokeAndWait(split::doClick);
		assertNull(find(frame, JSplitPane.class, p -> p.isShowing() && p.getLeftComponent() instanceof DevicePanel));
		assertEquals("Change to Split View Screen", split.getToolTipText());
	}

	@Test
	void theGearOnADeviceTabAppliesItsSettingsToTheDeviceUntilDone() throws Exception {
		Device device = opened("S1", 0);
		SwingUtilities.invokeAndWait(() -> DeviceViewPanel.getInstance().showDevice(device));
		DeviceButton gear = find(TabManager.getInstance().getTabModelFor(device), DeviceButton.class,
				b -> "Advanced Configuration".equals(b.getToolTipText()));
		SwingUtilities.invokeLater(() -> gear.dispatchEvent(new MouseEvent(gear, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		JButton apply = shown(JButton.class, "Apply");
		Window dialog = SwingUtilities.getWindowAncestor(apply);
		SwingUtilities.invokeAndWait(() -> {
			find(dialog, JSpinner.class, s -> true).setValue(42);
			apply.doClick();
		});
		assertEquals(42, device.getScreenQuality());
		assertTrue(dialog.isShowing(), "Apply keeps the dialog open");
		SwingUtilities.invokeAndWait(() -> find(dialog, JButton.class, b -> "Done".equals(b.getText())).doClick());
		assertFalse(dialog.isShowing());
	}

	/** The device of the serial, opened from the devices list's row unless it has its tab already. */
	private static Device opened(String serial, int row) throws Exception {
		Device device = DeviceManager.getInstance().getDevice(serial);
		if (TabManager.getInstance().getTabModelFor(device) != null)
			return device;
		SwingUtilities.invokeAndWait(() -> DevicesTable.getInstance().changeSelection(row, 0, false, false));
		SwingUtilities.invokeAndWait(() -> OpenDeviceAction.getInstance().actionPerformed(null));
		for (int i = 0; i < 100 && TabManager.getInstance().getTabModelFor(device) == null; i++)
			Thread.sleep(100);
		return device;
	}

	/** The lines of the log panel showing in the frame. */
	private static String shownLog(Container frame) {
		JList<?> lines = find(find(frame, FilterPanel.class, Component::isShowing), JList.class, l -> true);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < lines.getModel().getSize(); i++)
			text.append(lines.getModel().getElementAt(i)).append('\n');
		return text.toString();
	}
}
