/*
 * A panel with a read-only path field and a browse button for picking a .def file, plus the loader
 * that turns that file into a ProfileInfo. The button's listener calls browse, which fills the
 * field only when the chooser yields a path ending in .def. loadResult later reads the field,
 * loads the file, and copies its certificate file, provisioning file and password into a new
 * result.
 */
package talberen.panels.ios.login;

import com.experitest.utils.Messages;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import talberen.MessageDialogs;
import talberen.app.controller.ApplicationController;
import talberen.FileChooserUtils;

import java.awt.Component;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The view for handling the selected file.
 */
public class DeviceEnableFilePanel {
	private JButton browseButton;
	private JTextField pathField;
	private JPanel panel;
	/**
	 * Replaced on each loadResult call by the file just loaded; null until then.
	 */
	com.experitest.device.instrumentation.ios.DeviceEnableFile profile=null;

	/**
	 * Instantiates a new device enable file panel.
	 * 
	 * @param owner
	 *            the reference to the owner
	 */
	public DeviceEnableFilePanel(Component owner) {
		browseButton = new JButton("...");
		pathField = new JTextField();
		// The field is read-only, so its text can only come from browse.
		pathField.setEditable(false);
		FormLayout layout = new FormLayout("left:pref, $rgap, "
				+ " fill:150dlu:grow, $rgap, f:p");
		DefaultFormBuilder builder = new DefaultFormBuilder(layout);

		builder.append("Device Enable File:", pathField, browseButton);
		panel = builder.getPanel();
		attachBrowseListener(owner);

	}

	/**
	 * Attach browse listener.
	 * 
	 * @param owner
	 *            the owner
	 */
	private void attachBrowseListener(Component owner) {
		browseButton.addActionListener(new BrowseButtonListener(this, owner));
	}

	/**
	 * returns a panel with the browse option.
	 */
	public JPanel getPanel() {
		return panel;
	}

	/**
	 * called when browse clicked.
	 */
	final void browse(Component owner) {
		// A null owner falls back to the application frame as the chooser's parent.
		if (owner==null){
			owner=ApplicationController.getInstance().getFrame();
		}
		String title = "Locate Device Enable File";
		String extension = ".def";
		String file = chooseFile(owner,title,extension);
		// chooseFile returns an empty string on cancel or on a wrong extension, so in those cases
		// the previously chosen path is kept.
		if(!file.isEmpty()) pathField.setText(file);
	}
	
	private String chooseFile(Component owner,String title,String extension){
		JFileChooser fileChooser = FileChooserUtils.createFileChooser(
				"ios.signing.certificate.path", null,false);
		fileChooser.setDialogTitle(title);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setAcceptAllFileFilterUsed(true);
		fileChooser.setFileFilter(new talberen.ExtensionFileFilter(extension, "*" + extension));
		if (fileChooser.showDialog(owner, "OK") == JFileChooser.APPROVE_OPTION) {
			// The accept-all filter stays available, so the extension is checked again here. For
			// example, choosing cert.p12 shows an error and yields an empty string.
			if(!fileChooser.getSelectedFile().getAbsolutePath().endsWith(extension)){
				new MessageDialogs().reportError("please choose file that ends with "+extension, title);
				return "";
			}
			return fileChooser.getSelectedFile().getAbsolutePath();
		}
		return "";
	}

	/**
	 * is path selected
	 */
	public boolean isPathSet() {
		return !pathField.getText().isEmpty();
	}

	/**
	 * if the file is OK return the result
	 */
	public ProfileInfo loadResult() {
		ProfileInfo result = new ProfileInfo();
		// Without a path no result is built. The thrown message reaches the user through the
		// wizard's commitSelection error dialog.
		if (isPathSet()) {
			try {
				profile = new com.experitest.device.instrumentation.ios.DeviceEnableFile (
						new File(pathField.getText()));
				profile.load();
				result.certificateFile = profile.getCertificateFile();
				result.provisionFile = profile.getProvisionFile();
				result.password = profile.getPassword();
				result.loaded = true;
			} catch (Exception e) {
				// Any failure while reading or loading the file becomes one RuntimeException with
				// the corrupt-file message, and the cause is kept.
				throw new RuntimeException(Messages.getString("importIosDevProfile.Error.CorruptFile"),e);
			}
		} else {
			if (pathField.getText().isEmpty()) {
				throw new RuntimeException(
						"Provision profile is required");
			} else {
				throw new RuntimeException(
						"Information is not ready.");
			}
		}
		return result;
	}
}
