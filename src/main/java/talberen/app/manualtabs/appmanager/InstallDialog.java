/*
 * Modal dialog that asks whether to install from a file or from the cloud and, for Android and
 * iPad devices only, whether to support the camera. The constructor builds the whole UI and shows
 * the dialog, so creating it is enough to display it. The OK button's InstallConfirmListener reads
 * the selections and performs the install.
 */
package talberen.app.manualtabs.appmanager;

import com.experitest.device.Device;
import com.experitest.device.DeviceType;

import talberen.AppDialog;
import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class InstallDialog extends AppDialog {

	public InstallDialog(Frame parent, boolean modal, Device device) {
		super(parent, modal);
		setTitle("Install application");
		// The OK listener keeps references to fromFileBtn and supportCameraCB and reads their
		// state when OK is pressed.
		final JRadioButton fromFileBtn = new JRadioButton("Install from File");
		final JRadioButton fromCloudBtn = new JRadioButton("Install from Cloud");
		final JCheckBox supportCameraCB = new JCheckBox("Support Camera");
        supportCameraCB.setSelected( false );
		fromFileBtn.setSelected(true);
		// The group makes the two options mutually exclusive, so when the file option is not
		// selected, the cloud option is.
		final ButtonGroup bg = new ButtonGroup();
		bg.add(fromFileBtn);
		bg.add(fromCloudBtn);
		this.setSize(300, 120);
		this.setLayout(new BorderLayout());
		final JPanel radioButtonsPanel = new JPanel(new FlowLayout());
		final JPanel okButtonPanel = new JPanel(new BorderLayout());
		final JPanel camPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		radioButtonsPanel.setLayout(new FlowLayout());
		radioButtonsPanel.add(fromFileBtn);
		radioButtonsPanel.add(fromCloudBtn);
		// The checkbox joins its panel only for Android and iPad, and the same test below decides
		// whether that panel is shown; the two checks must stay in step.
		if (DeviceType.ANDROID.equals(device.getDeviceType())
				|| DeviceType.IPAD.equals(device
						.getDeviceType())) {
			camPanel.add(supportCameraCB);
		}
		final JButton okBtn = new JButton("OK", TalbeRenAction
				.loadIcon("/talberen/resources/ico_install_app"));
		okButtonPanel.add(okBtn, BorderLayout.EAST);
		okBtn.addActionListener(new InstallConfirmListener(this, device, fromFileBtn,supportCameraCB));
		this.add(radioButtonsPanel, BorderLayout.NORTH);
		if (device.getDeviceType() == DeviceType.ANDROID
				|| DeviceType.IPAD.equals(device
						.getDeviceType())) {
			this.add(camPanel, BorderLayout.CENTER);
		}
		this.add(okButtonPanel, BorderLayout.SOUTH);
		// Closing with the window button disposes the dialog without installing, because only the
		// OK listener starts an install.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		// For a modal dialog this blocks the constructor until the dialog is closed.
		this.setVisible(true);

	}
}
