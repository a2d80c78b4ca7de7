/*
 * Holds the single "add device" action, which drops a menu of device types under a bound button.
 * The menu's items are the platform-specific device actions, each shown or hidden by feature
 * flags, a user preference and OS support. Its static helpers are shared by those actions and
 * their search workers: isWindows and isAgentRunning gate the iOS warning, and registerDevice
 * records a newly added device in the project and refreshes the frame. The table and model set
 * here let the select-last-row runnables highlight the new device. bindButton must run before the
 * action fires, because performAction reads the button's height.
 */
package talberen.actions;

import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.StyledTable;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

import com.experitest.config.ExperitestFlags;
import com.experitest.talberen.model.UserPreferences;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.SceneManager;
import com.experitest.logging.LogFactory;
import com.experitest.utils.Messages;
import com.experitest.utils.OsUtils;

public class AddDeviceAction extends TalbeRenAction {

	/**
	 * Also used by SimulatorBootWorker for its boot messages.
	 */
	static final Logger	log					= LogFactory.getLogger(AddDeviceAction.class);
	/**
	 * Static, so the select-last-row runnables can read the row count without holding the action;
	 * set through setTableModel.
	 */
	static AbstractTableModel tableModel;

	/**
	 * Created eagerly, so the popup and its items are built once, when the class loads.
	 */
	private static AddDeviceAction	instance	= new AddDeviceAction();

	public static AddDeviceAction getInstance() {
		return instance;
	}

	/**
	 * Left null until setTable is called; each select-last-row runnable checks for null and
	 * otherwise skips the selection.
	 */
	static JTable table	= null;

	/**
	 * A DevicePopupMenu, which resets the bound button's look whenever it is hidden.
	 */
	final JPopupMenu popup;

	JButton			button	= null;

	/**
	 * The popup is created before the items are added, since addDeviceMenuItems fills it.
	 */
	private AddDeviceAction() {
		super(Messages.getString("addDevice.Action.text"), "AddDeviceAction");
		popup = new DevicePopupMenu(this);
		putValue(SHORT_DESCRIPTION, this.getName());
		addDeviceMenuItems(popup);
	}

	/**
	 * Public and static, so any menu or component can receive the same items. Android is always
	 * added. Every other item depends on the flags checked below.
	 */
	public static void addDeviceMenuItems(JComponent popup) {
		ImageIcon icon = loadIcon("/talberen/resources/android");
		AndroidDeviceAction androidAction = new AndroidDeviceAction(Messages.getString("android.Device.Action.text"), icon);
		popup.add(new JMenuItem(androidAction));

		IosDeviceAction iosAction = new IosDeviceAction("iOS Device");

		icon = loadIcon("/talberen/resources/ios2");
		JMenuItem menuItem = new JMenuItem(iosAction);
		menuItem.setIcon(icon);
		menuItem.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 2));
		if (!ExperitestFlags.hideIosDevices) {
			popup.add(menuItem);
		}

		// Comparing from the literal means a missing (null) preference counts as off rather than
		// throwing.
		if ("true".equalsIgnoreCase(UserPreferences.getInstance().getValue("jailbreak.enable"))) {
			JailbrokenDeviceAction jailbrokenAction = new JailbrokenDeviceAction("iOS Device (Jailbroken)");
			menuItem = new JMenuItem(jailbrokenAction);
			// The jailbroken item reuses the iOS icon loaded above.
			menuItem.setIcon(icon);
			menuItem.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 2));
			if (!ExperitestFlags.hideIosDevices) {
				popup.add(menuItem);
			}
		}

		// The next four items are all skipped when this flag is set; each also has its own
		// conditions.
		if (!ExperitestFlags.hideWindowsDevices) {
			icon = loadIcon("/talberen/resources/wp8");
			WindowsPhoneAction windowsPhoneAction = new WindowsPhoneAction(Messages.getString("windows.Phone.Device.Action.text"), icon);
			if (!ExperitestFlags.hideIosDevices) {
				popup.add(new JMenuItem(windowsPhoneAction));
			}
			icon = loadIcon("/talberen/resources/z_bb");
			BlackBerryAction blackBerryAction = new BlackBerryAction(Messages.getString("blackberry.Device.Action.text"), icon);
			if (OsUtils.isSupportedOs() && !ExperitestFlags.hideIosDevices) {
				popup.add(new JMenuItem(blackBerryAction));
			}

			// One contact message is built here and shared by the Windows Mobile and Symbian
			// actions.
			String message = Messages.getString("wm.Contact.Dialog.message", new Object[] { AppSettings.getSupportText("support") });
			icon = loadIcon("/talberen/resources/winmobile");

			WindowsMobileContactAction windowsMobileAction = new WindowsMobileContactAction(Messages.getString("wm.Device.Action.text"),
					icon, message);
			if (OsUtils.isSupportedOs() && !ExperitestFlags.hideWindowsMobile && !ExperitestFlags.hideIosDevices) {
				popup.add(new JMenuItem(windowsMobileAction));
			}

			icon = loadIcon("/talberen/resources/symbian");

			SymbianContactAction symbian = new SymbianContactAction(Messages.getString("symbian.Device.Action.text"), icon,
					message);

			if (OsUtils.isSupportedOs() && !ExperitestFlags.hideWindowsMobile && !ExperitestFlags.hideIosDevices) {
				popup.add(new JMenuItem(symbian));
			}
		}
	}

	/**
	 * Always reports true on macOS without probing. Elsewhere it tries a TCP connection to
	 * loopback port 27015 and returns false on any IOException, including refusal or the 3000 ms
	 * timeout, so a caller may wait up to about three seconds.
	 */
	static boolean isAgentRunning() {
		if (OsUtils.isOsx()) {
			return true;
		}
		try {
			// NO_PROXY keeps the loopback probe from being routed through any configured proxy.
			Socket socket = new Socket(Proxy.NO_PROXY);
			socket.connect(new InetSocketAddress("127.0.0.1", 27015), 3000);
			socket.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * A plain substring test on os.name; for example "Windows 10" matches, and any name without
	 * "Windows" does not.
	 */
	static boolean isWindows() {
		return System.getProperty("os.name").contains("Windows");
	}

	/**
	 * Sets the project's application name to the device text and saves it, then tells the frame
	 * the scene model changed so the view shows the new device.
	 */
	static void registerDevice(String deviceName) {
		AppSettings.getInstance().getProject().setApplicationName(deviceName);
		AppSettings.getInstance().getProject().saveProject();
		ApplicationController.getInstance().getFrame().onModelUpdated(SceneManager.getInstance());
	}

	@Override
	public void performAction(ActionEvent e) {
		// The y offset of height - 1 places the popup one pixel above the button's bottom edge, so
		// a 24-pixel button gets y = 23 and the two overlap slightly.
		popup.show(button, 0, button.getHeight() - 1);
	}

	/**
	 * Each call adds another ButtonClickListener, so binding the same button twice attaches two
	 * listeners.
	 */
	public void bindButton(JButton addDeviceButton) {
		this.button = addDeviceButton;
		button.addMouseListener(new ButtonClickListener(this));

	}

	public void setTableModel(AbstractTableModel model) {
		AddDeviceAction.tableModel = model;
	}

	public void setTable(StyledTable table2) {
		AddDeviceAction.table = table2;
	}

}
