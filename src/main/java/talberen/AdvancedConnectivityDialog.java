/*
 * Modal dialog that edits a device's connectivity settings through integer spinners: quality,
 * refresh rate and, outside the manual version, a window value. Each spinner takes its range and
 * step from its ConnectivitySetting and its start value from the device. The device type chooses
 * between the normal and alternate quality and refresh settings, and a fixed-quality device gets
 * its quality and window spinners disabled. OK goes through AdvancedOkListener to onOk, which
 * writes the spinners back to the device and closes the dialog; Cancel closes it without writing.
 */
package talberen;

import com.experitest.config.ExperitestFlags;
import com.experitest.device.ConnectivitySetting;
import com.experitest.device.Device;
import com.experitest.device.DeviceType;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class AdvancedConnectivityDialog extends AppDialog {
	protected final Device device;
	private JLabel qualityLabel;
	private JSpinner qualitySpinner;
	private JLabel refreshLabel;
	private JSpinner refreshSpinner;
	private JLabel windowLabel;
	private JSpinner windowSpinner;
	private JButton cancelButton;
	/**
	 * Copied from the manual-version flag at construction; decides whether the window row exists
	 * at all.
	 */
	private boolean manualVersion;

	public AdvancedConnectivityDialog(final java.awt.Window owner, Device device) {
		this(owner, device, false);
	}

	public AdvancedConnectivityDialog(final java.awt.Window owner, Device device,
			boolean showNote) {
		super(owner, true);
		this.device = device;
		if (ExperitestFlags.manualVersion) {
			manualVersion = true;
		} else {
			manualVersion = false;
		}
		// Order matters: widgets and spinner models come first, then the layout, then listeners on
		// the built buttons.
		initComponents();
		layoutPanels(showNote);
		addListeners();
	}

	private void initComponents() {

		if (manualVersion) {
			setTitle(Messages.getString("advancedConnectivity.Dialog.ManualVersion.title"));
		} else {
			setTitle(Messages.getString("advancedConnectivity.Dialog.title"));
		}
		
		qualityLabel = new JLabel();
		qualityLabel
				.setText(Messages.getString("advancedConnectivity.Qualitylabel.text"));
		qualitySpinner = new JSpinner();
		
		// Quality uses the alternate setting for PRIMARY_ALT and SECONDARY_ALT devices and the
		// normal one for all others, FIXED_QUALITY included.
		configureSpinner(qualitySpinner, device, qualitySettingFor(device.getDeviceType()));
		qualitySpinner.setEditor(new JSpinner.NumberEditor(qualitySpinner, "#"));

		refreshLabel = new JLabel();
		refreshLabel
				.setText(Messages.getString("advancedConnectivity.Refreshlabel.text"));
		refreshSpinner = new JSpinner();
		configureSpinner(refreshSpinner, device, refreshSettingFor(device.getDeviceType()));
		refreshSpinner.setEditor(new JSpinner.NumberEditor(refreshSpinner, "#"));
		
		// In the manual version the window label and spinner are never created and stay null, so
		// every later use checks the same flag.
		if (!manualVersion) {
			windowLabel = new JLabel();
			windowLabel.setText(Messages.getString("advancedConnectivity.window.text"));
			windowSpinner = new JSpinner();
			configureSpinner(windowSpinner, device, ConnectivitySetting.WINDOW);
			windowSpinner.setEditor(new JSpinner.NumberEditor(windowSpinner,
					"#"));
		}
		
		// Fixed-quality devices can still change their refresh rate, but their quality and window
		// values are shown read-only.
		if (device.getDeviceType().equals(DeviceType.FIXED_QUALITY)) {
			qualitySpinner.setEnabled(false);
			// windowSpinner is null in the manual version, so it is only disabled otherwise.
			if (!manualVersion) {
				windowSpinner.setEnabled(false);
			}
		}
		okButton.setText(getOkButtonText());

		cancelButton = new JButton();
		cancelButton.setText(getCancelButtonText());
	}

	/**
	 * Get the item in the settings selected for the provided device type
	 * @param devType The device type
	 * @return the setting
	 */
	 protected ConnectivitySetting refreshSettingFor(DeviceType devType) {
		// FIXED_QUALITY yields REFRESH_RATE_ALT even though qualitySettingFor gives it plain
		// QUALITY; every other type apart from the two ALT types gets REFRESH_RATE.
		return (devType.equals(DeviceType.PRIMARY_ALT) || devType.equals(DeviceType.SECONDARY_ALT))
			? ConnectivitySetting.REFRESH_RATE_ALT
			: devType.equals(DeviceType.FIXED_QUALITY)
				? ConnectivitySetting.REFRESH_RATE_ALT
				: ConnectivitySetting.REFRESH_RATE;
	}

	/**
	 * Get the item in the settings selected for the provided device type
	 * @param devType The device type
	 * @return the setting
	 */
	 protected ConnectivitySetting qualitySettingFor(DeviceType devType) {
		return (devType.equals(DeviceType.PRIMARY_ALT) || devType.equals(DeviceType.SECONDARY_ALT))
			? ConnectivitySetting.QUALITY_ALT
			: ConnectivitySetting.QUALITY;
	}

	/**
	 * Overridable so a subclass can relabel the buttons; initComponents reads the text once.
	 */
	protected String getCancelButtonText() {
		return Messages.getString("cancel.Action.text");
	}

	protected String getOkButtonText() {
		return Messages.getString("ok.Action.text");
	}

	/**
	 * Called by AdvancedOkListener; the dialog closes even if some settings failed, because
	 * applySettings reports its own errors.
	 */
	protected void onOk() {
		applySettings();
		dispose();
	}
	
	protected final void applySettings() {
		// Each setting is written in its own try, so one rejected value shows its own error dialog
		// and the remaining settings are still applied.
		try {
			// Spinner values go to the device as decimal strings; a value of 70 becomes "70".
			qualitySettingFor(device.getDeviceType()).setValue(
				device, String.valueOf(qualitySpinner.getValue()));
		} catch (Exception ex) {
			MessageDialogs messageDialogs = new MessageDialogs();
			messageDialogs.showErrorMessage(
				ex.getMessage(),
				Messages.getString("advancedConnectivity.ErrorDialog.title1"));
		}

		// Window is skipped in the manual version, where its spinner does not exist.
		if (!manualVersion) {
			try {
				ConnectivitySetting.WINDOW.setValue(device,
						String.valueOf(windowSpinner.getValue()));
			} catch (Exception ex) {
				MessageDialogs messageDialogs = new MessageDialogs();
				messageDialogs.showErrorMessage(
					ex.getMessage(),
					Messages.getString("advancedConnectivity.ErrorDialog.title3"));
			}
		}
		try {
			refreshSettingFor(device.getDeviceType()).setValue(device,
					String.valueOf(refreshSpinner.getValue()));
		} catch (Exception ex) {
			MessageDialogs messageDialogs = new MessageDialogs();
			messageDialogs.showErrorMessage(
				ex.getMessage(),
				Messages.getString("advancedConnectivity.ErrorDialog.title2"));
		}
	}
	
	private void layoutPanels(boolean showNote) {
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());

		FormLayout layout = new FormLayout("default, $lcgap, [50dlu,pref]:grow",
				"default, $rgap, default, $rgap, default");

		JPanel panel = new JPanel(layout);
		panel.setBorder(compoundBorder);
		panel.setBackground(panelBackground);

		panel.add(qualityLabel, CC.xy(1, 1));
		panel.add(qualitySpinner, CC.xy(3, 1));
		panel.add(refreshLabel, CC.xy(1, 3));
		panel.add(refreshSpinner, CC.xy(3, 3));

		// Row 5 holds the window setting, or in the manual version an optional note when showNote
		// is set; otherwise it stays empty.
		if (!manualVersion) {
			panel.add(windowLabel, CC.xy(1, 5));
			panel.add(windowSpinner, CC.xy(3, 5));
		} else if (showNote) {
			JLabel noteLabel = new JLabel();
			noteLabel.setText("Note: Supported for Android 4.1 and above.");
			panel.add(noteLabel, CC.xy(1, 5));
		}

		contentPane.add(panel, BorderLayout.CENTER);

		// Create a panel containing the buttons.

		FormLayout layout2 = new FormLayout("$glue, $button, $rgap, $button",
				"pref");

		layout2.setColumnGroups(new int[][] { { 2, 4 } });

		JPanel panel2 = new JPanel(layout2);
		panel2.setBorder(buttonPanelBorder);
		
		panel2.add(okButton, CC.xy(2, 1));
		panel2.add(cancelButton, CC.xy(4, 1));

		contentPane.add(panel2, BorderLayout.SOUTH);

		// Pack and position.

		pack();

		setResizable(false);
		// Centres over the application's main frame after pack has fixed the size.
		setLocationRelativeTo(ApplicationController.getInstance().getFrame());
	}

	

	private void addListeners() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		okButton.addActionListener(new AdvancedOkListener(this));
		cancelButton.addActionListener(new AdvancedCancelListener(this));
	}	
	
	private void configureSpinner(JSpinner spinner, Device device, ConnectivitySetting setting) {
		// Min, max and step are stored as strings and must parse as integers, or parseInt throws
		// and the constructor fails.
		int min= Integer.parseInt(setting.getMin());
		int max= Integer.parseInt(setting.getMax());
		int defaultValue = setting.getValue(device);
		int increment = Integer.parseInt(setting.getStep());
		// SpinnerNumberModel throws if the device's current value lies outside min..max, for
		// example a value of 120 with a max of 100.
		spinner.setModel(new SpinnerNumberModel(defaultValue, min, max, increment));
	}

}
