/*
 * Builds a form where the user picks a provisioning profile (.mobileprovision) and a signing
 * certificate (.p12) with file choosers, and types the certificate password. It then turns those
 * three values into a ProfileInfo. The two path fields are read-only, so only the browse buttons,
 * through their listeners, can set them. buildResult is the exit point: it checks that both paths
 * are present, copies them and the password into a ProfileInfo, and passes all three to
 * DeveloperProfileLogic.verify before returning.
 */
package talberen.panels.ios.login;

import com.experitest.device.instrumentation.ios.DeveloperProfileLogic;
import com.experitest.utils.Messages;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;
import talberen.FileChooserUtils;
import talberen.MessageDialogs;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/* -----------------------------------------------------------------------
 * Display DIALOG to load certificate form a FILE.
 * ---------------------------------------------------------------------*/
public class CertificateImportPanel {

    private JButton signingBrowseButton;

    private JButton profileBrowseButton;

    private JPasswordField passwordField;

    private JTextField certificateField;

    private JTextField profileField;

    private JPanel panel;

    private boolean lenient;

    public CertificateImportPanel(final boolean lenient) {
        this.lenient = lenient;
        signingBrowseButton = new JButton(Messages.getString("threeDots.Button.text"));
        profileBrowseButton = new JButton(Messages.getString("threeDots.Button.text"));
        passwordField = new JPasswordField();
        certificateField = new JTextField();
        profileField = new JTextField();
        // Read-only, so a path can only arrive through chooseFile, which rejects names with the
        // wrong extension.
        profileField.setEditable(false);
        certificateField.setEditable(false);

        // Five columns: label, gap, a field that grows from 150dlu, gap, and a column for the
        // browse buttons.
        final FormLayout layout = new FormLayout("left:pref, $rgap,  fill:150dlu:grow, $rgap, f:p");
        final DefaultFormBuilder builder = new DefaultFormBuilder(layout);

        builder.append(Messages.getString("iosInstrumentation.ProvisionProfileLabel.text"), profileField, profileBrowseButton);
        builder.append(Messages.getString("iosInstrumentation.SigningCertificateLabel.text"), certificateField, signingBrowseButton);
        builder.append(Messages.getString("iosInstrumentation.CertificatePassLabel.text"), passwordField);
        panel = builder.getPanel();

        bindListeners();
    }

    private void bindListeners() {
        profileBrowseButton.addActionListener(new ProvisionProfileListener(this));

        signingBrowseButton.addActionListener(new CertificateListener(this));
    }

    public JPanel getPanel() {
        return panel;
    }

    /**
     * The field is left unchanged when chooseFile returns an empty string, which happens on cancel
     * or when the extension is wrong.
     */
    final void browseCertificate() {

        final String title = Messages.getString("iosInstrumentation.LocateCertificate.Dialog.title");
        final String extension = ".p12";
        final String newPath = chooseFile(title, extension);
        if (!newPath.isEmpty()) {
            certificateField.setText(newPath);
        }
    }

    final void browseProfile() {

        final String title = Messages.getString("iosInstrumentation.LocateProfile.Dialog.title");
        final String extension = ".mobileprovision";
        final String newPath = chooseFile(title, extension);
        if (!newPath.isEmpty()) {
            profileField.setText(newPath);
        }
    }

    /**
     * Opens a files-only chooser with an extension filter and the all-files filter, and returns
     * the chosen absolute path. The certificate and profile choosers are both created with the
     * same key. An empty string means no usable choice.
     */
    private String chooseFile(String title, String extension) {
        final String SIGNING_CERTIFICATE_PATH = "ios.signing.certificate.path";
        final JFileChooser chooser = FileChooserUtils.createFileChooser(SIGNING_CERTIFICATE_PATH, null, false);
        FileChooserUtils.refreshChooser(chooser);
        FileChooserUtils.refreshChooser(chooser);
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setAcceptAllFileFilterUsed(true);
        chooser.setFileFilter(new talberen.ExtensionFileFilter(extension, "*" + extension));

        final int selectedOption = chooser.showDialog(ApplicationController.getInstance().getFrame(), Messages.getString("ok.Action.text"));
        if (selectedOption == JFileChooser.APPROVE_OPTION) {
            // The all-files filter stays available, so the extension is checked again here. For
            // example, approving cert.pem while .p12 is expected shows an error and returns an
            // empty string.
            if (!chooser.getSelectedFile().getAbsolutePath().endsWith(extension)) {
                final MessageDialogs epf = new MessageDialogs();
                epf.showErrorMessage(Messages.getString("iosCertificate.ErrorDialog.message", extension), title);

                return "";
            } else {
                return chooser.getSelectedFile().getAbsolutePath();
            }
        } else {
            return "";
        }
    }

    /**
     * Ready when both path fields are non-empty. An empty password still counts, because only null
     * is rejected.
     */
    public boolean isReady() {
        boolean result = true;
        final char[] password = passwordField.getPassword();
        result &= !certificateField.getText().isEmpty();
        result &= !profileField.getText().isEmpty();
        result &= (password != null);
        return result;
    }

    /**
     * Returns a filled ProfileInfo or throws a RuntimeException. Any exception from verify on the
     * chosen files propagates to the caller.
     */
    public ProfileInfo buildResult() {
        final ProfileInfo profileInfo = new ProfileInfo();
        if (this.isReady()) {
            profileInfo.certificateFile = new File(certificateField.getText());
            profileInfo.provisionFile = new File(profileField.getText());
            profileInfo.password = new String(passwordField.getPassword());

            if (lenient) {
            }

            DeveloperProfileLogic.verify(profileInfo.certificateFile, profileInfo.provisionFile, profileInfo.password);
        } else {
            // The profile is checked first, so when both paths are empty the message names the
            // provision profile.
            if (profileField.getText().isEmpty()) {
                throw new RuntimeException("Provision profile is required");
            } else if (certificateField.getText().isEmpty()) {
                throw new RuntimeException("Certificate File is required");
            } else {
                throw new RuntimeException("Information is not ready.");
            }
        }
        return profileInfo;
    }

}
