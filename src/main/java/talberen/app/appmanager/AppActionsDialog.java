/*
 * Shows a non-modal toolbar dialog of eight icon buttons whose tooltips and title come from the
 * presenter's device properties, and whose clicks are forwarded to the presenter. The constructor
 * builds the components, lays them out, then wires listeners, and each step relies on the fields
 * filled by the one before. The presenter, as a DialogHost client, later calls applyOptions to
 * switch each button on or off from the current device and app state.
 */
package talberen.app.appmanager;

import com.experitest.config.Flags;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.TalbeRenAction;
import talberen.app.widget.infra.ThemedToolBar;
import talberen.app.widget.infra.ToolButton;
import talberen.AppDialog;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AppActionsDialog extends AppDialog implements DialogHost {
	private ThemedToolBar toolBar;
	private JButton deleteButton;
	private JButton importButton;
	private JButton installButton;
	private JButton launchButton;
	private JButton stopButton;
	private JButton clearDataButton;
	private JButton uninstallButton;
	private JButton appInfoButton;

	/**
	 * Supplies the title, tooltip texts and every action. It must be non-null before
	 * initComponents runs, because building the components already reads its properties.
	 */
	private DeviceActions presenter = null;

	public AppActionsDialog(Frame owner, DeviceActions presenter) {
		super(owner, false);
		this.presenter = presenter;
		// This order is required: layoutComponents adds toolBar and addListeners uses the buttons,
		// so either one run first would hit null fields.
		initComponents();
		layoutComponents();
		addListeners();
	}

	private void initComponents() {
		// Each property value is cast to String, so a non-String value under the key throws
		// ClassCastException, while a missing key simply gives a null title.
		setTitle((String)presenter.getDeviceProperties().get("title"));
		createToolBar();
		createButtons();
		addButtonsToToolBar();
	}

	private void createToolBar() {
		toolBar = new ThemedToolBar();
		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		// Horizontal is the default; the flag checked below can override it with vertical.
		toolBar.setOrientation(SwingConstants.HORIZONTAL);
		toolBar.setFloatable(false);
		
		if (Flags.verticalToolBar) {
			toolBar.setOrientation(SwingConstants.VERTICAL);
		}
	}

	/**
	 * Every button follows the same pattern: a ToolButton, an icon loaded by resource path, and a
	 * tooltip looked up in the device properties by its own key.
	 */
	private void createButtons() {
		installButton = new ToolButton();
		installButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/ico_install_app"));
		installButton.setToolTipText((String) presenter.getDeviceProperties().get("installButtonToolTip"));

		launchButton = new ToolButton();
		launchButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/ico_Launch_App"));
		launchButton.setToolTipText((String) presenter.getDeviceProperties().get("launchButtonToolTip"));

		stopButton = new ToolButton();
		stopButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/StopAction"));
		stopButton.setToolTipText((String) presenter.getDeviceProperties().get("closeAppButtonToolTip"));

		clearDataButton = new ToolButton();
		clearDataButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/ico_Clear_data"));
		clearDataButton.setToolTipText((String) presenter.getDeviceProperties().get("clearAppDataButtonToolTip"));

		uninstallButton = new ToolButton();
		uninstallButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/ico_Uninstall"));
		uninstallButton.setToolTipText((String) presenter.getDeviceProperties().get("uninstallButtonToolTip"));

		deleteButton = new ToolButton();
		deleteButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/delete"));
		deleteButton.setToolTipText((String) presenter.getDeviceProperties().get("deleteButtonToolTip"));

		importButton = new ToolButton();
		importButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/ico_import"));
		importButton.setToolTipText((String) presenter.getDeviceProperties().get("importButtonToolTip"));

		appInfoButton = new ToolButton();
		appInfoButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/AboutAction"));
		appInfoButton.setToolTipText((String) presenter.getDeviceProperties().get("appInfoButtonToolTip"));
	}

	/**
	 * The order of the add calls sets the left-to-right (or top-to-bottom) order of the icons on
	 * the toolbar.
	 */
	private void addButtonsToToolBar() {
		toolBar.add(installButton);
		toolBar.add(launchButton);
		toolBar.add(stopButton);
		toolBar.add(clearDataButton);
		toolBar.add(uninstallButton);
		toolBar.add(deleteButton);
		toolBar.add(importButton);
		toolBar.add(appInfoButton);
	}

	private void layoutComponents() {
		JPanel contentPane = (JPanel)getContentPane();
		// A FormLayout that defines the columns and rows.
		FormLayout layout = new FormLayout("default, $lcgap, default:grow, $lcgap, default",
			"$rgap, default, $rgap, default");
		// A panel with the defined FormLayout.  No constraints needed.
		JPanel mainPanel = new JPanel(layout);

		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());
		mainPanel.setBorder(compoundBorder);
		mainPanel.setBackground(panelBackground);
		// The toolbar goes in column 5, the rightmost, and spans all four rows, so it stretches
		// over the whole height of the form.
		mainPanel.add(toolBar, CC.xywh(5, 1, 1, 4));
		contentPane.add(mainPanel, BorderLayout.CENTER);
		setResizable(false);
		// Packing after setResizable(false) fixes the dialog at the toolbar's preferred size.
		this.pack();

	}

	public ThemedToolBar getToolBar() {
		return toolBar;
	}

	private void addListeners() {
		// Closing disposes the dialog instead of hiding it, so a closed instance is not meant to
		// be shown again.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// Each button calls one private handler, and each handler makes exactly one presenter
		// call, so the button's behavior is whatever that presenter method does.
		launchButton.addActionListener(e -> launchApp());

		deleteButton.addActionListener(e -> deleteApp());

		importButton.addActionListener(e -> importApp());

		appInfoButton.addActionListener(e -> showAppInfo());

		installButton.addActionListener(e -> installAppFromButton());

		stopButton.addActionListener(e -> stopApp());

		uninstallButton.addActionListener(e -> uninstallApp());

		clearDataButton.addActionListener(e -> clearAppData());

	}

	private void showAppInfo() {
		presenter.refreshDevices();
	}

	private void importApp() {
		presenter.stopDevice();
	}

	private void deleteApp() {
		presenter.restartDevice();
	}

	private void uninstallApp() {
		presenter.resetDevice();

	}

	private void clearAppData() {
		presenter.connectDevice();
	}

	private void stopApp() {
		presenter.disconnectDevice();
	}

	private void launchApp() {
		presenter.installApp();
	}

	private void installAppFromButton() {
		presenter.uninstallApp();

	}

	@Override
	public void applyOptions(
		boolean clearDataAllowed,
		boolean deviceConnected,
		boolean installAllowed,
		boolean hasData,
		boolean appStopped,
		boolean appExistsInTheList,
		boolean anyDeviceSelected
	) {
		// Import is the only button enabled regardless of state; the others depend on the flags.
		importButton.setEnabled(true);
		appInfoButton.setEnabled(appExistsInTheList);
		deleteButton.setEnabled(appExistsInTheList);
		// Because && binds tighter than ||, anyDeviceSelected alone enables launch: for example
		// deviceConnected=false, appExistsInTheList=false, anyDeviceSelected=true gives true.
		launchButton.setEnabled(deviceConnected && appExistsInTheList || anyDeviceSelected);
		stopButton.setEnabled(deviceConnected && appExistsInTheList && !appStopped);
		clearDataButton.setEnabled(deviceConnected && appExistsInTheList && hasData && clearDataAllowed);

		// Install and uninstall share the same condition, so they are always enabled or disabled
		// together.
		installButton.setEnabled(deviceConnected && appExistsInTheList && installAllowed);
		uninstallButton.setEnabled(deviceConnected && appExistsInTheList && installAllowed);
	}

	@Override
	public AppDialog getDialog() {
		return this;
	}
}
