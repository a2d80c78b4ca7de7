package talberen.app.devicepanel2;

import com.experitest.device.Device;
import com.experitest.device.view.DeviceView;
import com.experitest.image.ScreenMode;
import com.experitest.image.agent.DeviceButton;
import com.experitest.image.deviceactions.ActionQueue;
import com.experitest.image.deviceactions.DeviceActionListener;
import com.experitest.image.deviceactions.actions.ActionType;
import com.experitest.image.deviceactions.actions.ButtonAction;
import com.experitest.image.deviceactions.actions.ChainedAction;
import com.experitest.image.deviceactions.actions.SilentAction;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.image.deviceactions.model.RegionAction;
import com.experitest.talberen.events.region.RegionMouseEvent;

import talberen.TalbeRenApp;
import talberen.app.devicetab.DeviceTab;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Device screen view rendered inside the skin panel of a device.
 */
class DeviceScreenPanel extends DeviceView implements DeviceActionListener {
	final DeviceSkinPanel tab;

	public DeviceScreenPanel(DeviceSkinPanel tab, Device device) {
		super(device);
		this.tab = tab;
		((JPanel) getScreenComponent()).addMouseListener(getMouseListener());
	}

	/**
	 * At the beginning of a device action, forward the event to the tab
	 * associated with this panel's device.
	 */
	public void doBeforeAction(DeviceAction action) {
		if (action.getDevice() == getDevice()) {
			TalbeRenApp.resourceManager.getApp().getDeviceTab(getDevice()).doBeforeAction(action);
		}
	}

	/**
	 * At the end of a device action, forward the event to the tab associated
	 * with this panel's device.
	 */
	public void doAfterAction(DeviceAction action) {
		if (action.getDevice() == getDevice()) {
			TalbeRenApp.resourceManager.getApp().getDeviceTab(getDevice()).doAfterAction(action);
		}
	}

	/**
	 * When user performs any one of the following actions: tilt, rotate,
	 * accelerometer, touch
	 * 
	 * Prepare the skin to match the action's semantics.
	 */
	public void actionQueued(DeviceAction action) {
		Device device = getDevice();
		if (action.getDevice() == device) {
			// Background actions do not change the selected device, so only foreground actions
			// move the focus to this device.
			if (!((Object) action instanceof SilentAction)) {
				TalbeRenApp.resourceManager.selectDevice(device);
			}

			DeviceTab deviceTab = TalbeRenApp.resourceManager.getApp().getDeviceTab(device);

			switch (action.getType()) {
			case TILT:
			case ROTATE:
			case ACCELEROMETER:
			case TOUCH:
				RegionAction ta = (RegionAction) action;
				switch (ta.getKind()) {
				case LEFT:
				case RIGHT:
					// Left and right region actions get the screen region of the mode that was
					// current when queued; a rotate then flips the mode, so the region is the
					// pre-rotation one.
					switch (tab.screenMode) {
					case LANDSCAPE:
						// A rotate from landscape switches the skin to portrait and redraws before
						// the action reaches the tab.
						if (action.getType() == ActionType.ROTATE) {
							tab.screenMode = ScreenMode.PORTRAIT;
							updateView();
						}
						ta.setRegion(DeviceButton.LANDSCAPE_SCREEN);
						break;
					case PORTRAIT:
						if (action.getType() == ActionType.ROTATE) {
							tab.screenMode = ScreenMode.LANDSCAPE;
							updateView();
						}
						ta.setRegion(DeviceButton.PORTRAIT_SCREEN);
						break;
					}
				}
			}

			// forward the action to the device tab
			deviceTab.actionQueued(action);
		}
	}

	/**
	 * A click released on a hardware button of the skin presses that button on the device; the
	 * screen regions and the press itself send nothing.
	 */
	void handleRegionEvent(RegionMouseEvent event) {
		DeviceButton region = event.getRegion();
		if (event.getID() != MouseEvent.MOUSE_RELEASED || region == DeviceButton.PORTRAIT_SCREEN
				|| region == DeviceButton.LANDSCAPE_SCREEN) {
			return;
		}
		ActionQueue.instance.submit(new ButtonAction(getDevice(), region.name(), new ArrayList<ChainedAction>()));
	}

	private MouseListener getMouseListener() {
		return new DeviceClickListener(this);
	}

	@Override
	protected void register() {
		super.register();
		com.experitest.image.deviceactions.ActionQueue.instance.addListener(this);
	}

	@Override
	protected void unregister() {
		super.unregister();
		com.experitest.image.deviceactions.ActionQueue.instance.removeListener(this);
	}

	protected ScreenMode getDeviceState() {
		return tab.screenMode;
	}

	/**
	 * Scale the screen panel according to the main panel
	 */
	protected Dimension getScaledSize() {
		Dimension s = tab.getParent().getParent().getSize();
		// The 0.03 taken off the scale leaves a small margin, e.g. a 1000 wide parent with
		// rotation scale 1 and tab scale 1 gives 970.
		return new Dimension((int) (s.width * tab.rotation.getScale() * (tab.scale - 0.03)),
				(int) (s.height * tab.rotation.getScale() * (tab.scale - 0.03)));
	}

	/**
	 * The device screen is painted only while it is displaying, followed by
	 * the cursor.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		// Nothing is painted unless the state is Displaying, so a screen that is connecting or
		// disconnected stays blank.
		if (tab.state == ConnectionState.Displaying) {
			super.paintComponent(g);
			tab.paintCursor(g);
		}
	}

	/**
	 * Clears the image of the base view, resizes the skin panel to the image
	 * size and schedules a repaint.
	 */
	@Override
	protected void setScreenImage(BufferedImage image) {
		// A null image is ignored and leaves the state, size and last repaint untouched.
		if (image == null)
			return;

		if (tab.renderedIcon != null) {
			tab.state = ConnectionState.Displaying;
		}
		// The base view keeps no image; the skin panel is resized to the image size and repaints
		// itself later on the event thread.
		super.setScreenImage(null);
		tab.recalculateSkin(new Dimension(image.getWidth(), image.getHeight()));
		SwingUtilities.invokeLater(new RepaintDeviceTask(this));
	}

	/**
	 * Changes the state flag of the currently connected device.
	 */
	protected void updateConnectionState(boolean onOff) {
		// Connecting never downgrades Displaying, and disconnecting never overrides Rebooting.
		if (onOff) {
			if (tab.state != ConnectionState.Displaying) {
				tab.state = ConnectionState.Connected;
			}
		}
		if (!onOff) {
			if (tab.state != ConnectionState.Rebooting) {
				tab.state = ConnectionState.Disconnected;
			}
		}
	}

	protected boolean hasKeyboardFocus() {
		Device device = getDevice();
		// A missing device or device tab means this view outlived its device, so it unregisters
		// itself and reports no focus.
		if (device == null) {
			DeviceSkinPanel.log.warn("Keyboard adapter still registered to a missing device");
			unregister();
			return false;
		} else {
			DeviceTab deviceTab = TalbeRenApp.resourceManager.getApp().getDeviceTab(device);
			if (deviceTab == null) {
				DeviceSkinPanel.log.warn("Keyboard adapter still registered to a missing device tab");
				unregister();
				return false;
			} else {
				return deviceTab.getTab().hasFocus();
			}
		}
	}
}
