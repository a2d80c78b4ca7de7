/*
 * Lays out the view for one device. A collapsible bar sits on top, a column of zoom, settings and
 * copy buttons on the west, a scrollable skin view in the center, and a DeviceInfoPanel on the
 * south. The constructor hands the device to setDevice, which accepts a device only once and calls
 * rebuildLayout to create the skin view, start its screen, and register the resize listener. The
 * small listener classes in this package read the package-visible deviceView, device and zoom
 * button fields and call highlightSelected. For that reason those fields must be filled by
 * rebuildLayout before any click arrives.
 */
package talberen.app.tabs2;

import com.experitest.device.Device;
import com.experitest.device.screen.ScreenView;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;
import talberen.app.imaging.Theme;
import talberen.app.tabs.panel.CollapsiblePanel;
import talberen.app.tabs.panel.TabItemListener;
import talberen.app.tabs.panel.TabListener;
import talberen.app.devicepanel.DeviceButton;
import talberen.app.devicepanel.DeviceViewPanel;
import talberen.app.view.listener.ViewListener;
import talberen.app.devicepanel2.DeviceSkinPanel;
import talberen.app.devicepanel2.skins.SkinFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

 public class DevicePanel extends JPanel {
	/**
	 * Package-visible for the listeners; set once through setDevice.
	 */
	Device device;
	private DeviceViewPanel controller;
	DeviceButton zoomToFitButton;
	private DeviceButton gearButton;
	private DeviceButton copyButton;
	DeviceButton originalSizeButton;
	DeviceButton zoomInButton;
	DeviceButton zoomOutButton;
	private JPanel unavailablePanel = createUnavailablePanel();
	private JPanel centerPanel;
	/**
	 * One instance for the panel's life; createDevicePanel gives it a GridBagLayout and puts the
	 * skin view in it.
	 */
	private JPanel contentPanel = new JPanel();
	private JLabel topSpacerLabel = new JLabel();
	private JPanel westPanel;
	DeviceSkinPanel deviceView;
	/**
	 * The panel will not shrink below 300 by 50 in layouts that honor minimum size.
	 */
	private Dimension minimumSize = new Dimension(300, 50);
	/**
	 * A single ResizeAdapter, registered in rebuildLayout.
	 */
	private ComponentListener resizeListener = new ResizeAdapter(this);	
	/**
	 * Replaced by rebuildLayout, so items added through createToolButton land on the bar created
	 * there.
	 */
	CollapsiblePanel topBar = new CollapsiblePanel();

	public DevicePanel(DeviceViewPanel controller, Device device) {
		topSpacerLabel.setBorder(BorderFactory.createEmptyBorder(50, 0, 0, 0));
		this.controller = controller;
		setLayout(new BorderLayout());
		// A click anywhere on the panel itself opens the settings view for this panel.
		addMouseListener(createClickListener());
		// device is still null at this point, so setDevice's one-device check passes and the full
		// layout is built.
		setDevice(device);
		setMinimumSize(minimumSize);
	}

	private MouseAdapter createClickListener() {
		return new SettingsClickListener(this);
	}

	public ScreenView getDeviceScreen() {
		// The ScreenView inside the skin panel; CopyImageTask reads the current frame through it.
		return deviceView.getDeviceView();
	}

	public DeviceSkinPanel getDeviceView() {
		return deviceView;
	}

	public Device getDevice() {
		return device;
	}

	/**
	 * Builds the center first because createDevicePanel assigns deviceView, which the screen start
	 * below uses.
	 */
	private void rebuildLayout() {

		centerPanel = createDevicePanel();
		westPanel = createToolPanel();

		// Clears any earlier children, and the new top bar drops items added to a previous one.
		removeAll();
		topBar = new CollapsiblePanel();
		add(topBar, BorderLayout.NORTH);
		add(westPanel, BorderLayout.WEST);
		add(centerPanel, BorderLayout.CENTER);
		add(new DeviceInfoPanel(device), BorderLayout.SOUTH);

		// Starts the device screen only after the skin view is inside the layout.
		deviceView.getDeviceView().start();
		revalidate();
		setFocusable(true);
		// setDevice runs rebuildLayout only once, so the listener is added a single time.
		addComponentListener(resizeListener);
	}
	

	/**
	 * Adds an item to the current top bar and returns the listener that the bar's addItem
	 * produces.
	 */
	public TabItemListener createToolButton(String name, TabListener tabListener, ViewListener viewListener) {
		
		return topBar.addItem(name, tabListener, viewListener);		
	}

	private JPanel createUnavailablePanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBackground(Theme.darkRed);
		JLabel label = new JLabel("Device not available", TalbeRenAction.loadIcon("/talberen/resources/ico_warning"), JLabel.CENTER);
		label.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));
		label.setForeground(Color.WHITE);
		panel.add(label, BorderLayout.WEST);
		return panel;
	}

	/**
	 * Resets all four zoom buttons to a gray border, then gives the passed component a black one.
	 * The gear and copy buttons are left alone.
	 */
	final void highlightSelected(JComponent component) {
		zoomToFitButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundGray));
		originalSizeButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundGray));
		zoomInButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundGray));
		zoomOutButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundGray));
		component.setBorder(BorderFactory.createLineBorder(Color.BLACK));
	}

	/**
	 * The skin view is the only cell in the grid; with the default center anchor and zero weights,
	 * GridBagLayout keeps it centered when the viewport is larger than the skin.
	 */
	private JPanel createDevicePanel() {
		JPanel panel = new JPanel(new BorderLayout());
		contentPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.gridheight = 3;
		gbc1.gridwidth = 3;
		gbc1.gridx = 1;
		gbc1.gridy = 1;
		// SkinFactory chooses the skin panel for this device, and the result is stored in
		// deviceView for the listeners.
		deviceView = SkinFactory.create(device);

		contentPanel.add(deviceView, gbc1);
		JScrollPane scrollPane = new JScrollPane(contentPanel);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

		panel.add(scrollPane, BorderLayout.CENTER);
		panel.revalidate();
		// One DeviceClickListener is shared by three components, so a click on the skin, the
		// content area or the outer panel shows device info.
		MouseListener listener = getMouseListener();

		contentPanel.addMouseListener(listener);
		panel.addMouseListener(listener);
		deviceView.addMouseListener(listener);

		return panel;
	}

	private MouseListener getMouseListener() {
		return new DeviceClickListener(this);
	}

	private JPanel createToolPanel() {
		JPanel outerToolPanel = new JPanel();
		outerToolPanel.setLayout(new BorderLayout());
		outerToolPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 10));

		JPanel toolPanel = new JPanel();
		toolPanel.setLayout(new BoxLayout(toolPanel, BoxLayout.Y_AXIS));
		toolPanel.setBorder(BorderFactory.createLineBorder(Theme.borderColor));
		toolPanel.setBackground(Theme.backgroundGray);
		toolPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Theme.borderColor), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		zoomInButton = new DeviceButton(null, TalbeRenAction.loadIcon("/talberen/resources/zoom_in"), SwingConstants.CENTER);
		zoomInButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		zoomInButton.setBackground(Theme.backgroundGray);
		zoomInButton.setToolTipText(Messages.getString("device.function.zoom_in"));
		// Each of the four zoom buttons gets its own listener; each listener changes the view's
		// rotation, highlights its button, and updates which of zoom in and zoom out are enabled.
		zoomInButton.addMouseListener(new ZoomInListener(this));

		zoomOutButton = new DeviceButton(null, TalbeRenAction.loadIcon("/talberen/resources/zoom_out"), SwingConstants.CENTER);
		zoomOutButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		zoomOutButton.setToolTipText(Messages.getString("device.function.zoom_out"));
		zoomOutButton.setBackground(Theme.backgroundGray);
		zoomOutButton.addMouseListener(new ZoomOutListener(this));

		originalSizeButton = new DeviceButton(null, TalbeRenAction.loadIcon("/talberen/resources/zoom-in1.1"), SwingConstants.CENTER);
		originalSizeButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		originalSizeButton.setBackground(Theme.backgroundGray);
		originalSizeButton.setToolTipText(Messages.getString("device.function.original_resolution"));
		originalSizeButton.addMouseListener(new OriginalSizeListener(this));

		zoomToFitButton = new DeviceButton(null, TalbeRenAction.loadIcon("/talberen/resources/zoom-to-fit"), SwingConstants.CENTER);
		zoomToFitButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		zoomToFitButton.setBackground(Theme.backgroundGray);
		zoomToFitButton.setToolTipText(Messages.getString("device.function.fit_to_screen"));
		zoomToFitButton.addMouseListener(new FitToScreenListener(this));

		gearButton = new DeviceButton(null, TalbeRenAction.loadIcon("/talberen/resources/gear"), SwingConstants.CENTER);
		gearButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		gearButton.setBackground(Theme.backgroundGray);

		// The gear button opens settings only for devices that report advanced configuration;
		// otherwise it is disabled, and its tooltip adds the disabled text.
		if (device.isAdvancedConfigurable()) {
			gearButton.setToolTipText(Messages.getString("device.function.advanced_configuration"));
			gearButton.addMouseListener(new SettingsClickListener(this));
		} else {
			gearButton.setToolTipText(Messages.getString("device.function.advanced_configuration") + " " + Messages.getString("device.function.disabled.text"));
			gearButton.setEnabled(false);
		}

		copyButton = new DeviceButton(null, TalbeRenAction.loadIcon("/talberen/resources/CopyToClipboardAction"), SwingConstants.CENTER);
		copyButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		copyButton.setBackground(Theme.backgroundGray);
		copyButton.setToolTipText(Messages.getString("copy.image.to.Clipboard.Action.text"));
		copyButton.addMouseListener(new CopyClickListener(this));
				
		// Sets the top-to-bottom button order: zoom in, zoom out, original size, fit to screen,
		// then a separator, then settings and copy.
		toolPanel.add(zoomInButton);
		toolPanel.add(zoomOutButton);
		toolPanel.add(originalSizeButton);
		toolPanel.add(zoomToFitButton);
		toolPanel.add(new JToolBar.Separator());
		toolPanel.add(gearButton);
		toolPanel.add(copyButton);
		toolPanel.revalidate();
		outerToolPanel.add(toolPanel, BorderLayout.NORTH);
		outerToolPanel.revalidate();
		return outerToolPanel;
	}

	/**
	 * Synchronized, and throws IllegalStateException once a device is held, so each panel shows
	 * one device for its whole life.
	 */
	public synchronized void setDevice(Device device) {
		if (this.device != null) {
			throw new IllegalStateException("Device already accepted");
		}

		this.device = device;
		rebuildLayout();
	}

	/**
	 * Only hides the cursor on the skin view; the view itself stays in place.
	 */
	public void disposeDeviceView() {
		deviceView.hideCursor();
	}
	
	/**
	 * Passes the location, action mask and drag flag to the skin view, which shows the cursor
	 * there.
	 */
	public void pressAt(Point location, final int actionMask, boolean drag) {
		deviceView.showCursor(location, actionMask, drag);
	}

	/**
	 * Destroys the skin view; the panel's own components are not removed here.
	 */
	public void destroy() {
		deviceView.destroy();
	}

}
