/*
 * Builds a form that loads an exported developer-profile file with its password, then lets the
 * user pick a provisioning profile and a matching signing certificate from its contents. The flow
 * runs browse, then load, then selection. loadProfile starts a ProfileCheckTask, which stores a
 * DeveloperProfileLogic in profileLogic, checks it in the background and, on success, calls
 * refreshProfiles to fill both combo boxes. Choosing a profile re-filters the certificate combo
 * through ProfileRefreshListener. buildResult writes the selected certificate and profile into a
 * new temporary folder and returns their paths with the password.
 */
package talberen.panels.ios.login;

import com.experitest.device.instrumentation.ios.DeveloperProfileLogic;
import com.experitest.device.instrumentation.ios.SigningCertificate;
import com.experitest.device.ios.profile.ProvisioningProfile;
import com.experitest.utils.TempFiles;
import com.experitest.utils.Messages;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;
import talberen.MessageDialogs;
import talberen.FileChooserUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.commons.lang3.StringUtils;

public class DeveloperProfilePanel {

    private JButton browseButton;

    private JButton loadButton;

    private JPasswordField passwordField;

    private JTextField fileField;

    private JPanel panel;

    /**
     * Package-private so that ProfileCheckTask can enable it once a load succeeds.
     */
    JComboBox profileCombo;

    JComboBox certificateCombo;

    private ComboBoxModel profileModel;

    private ComboBoxModel certificateModel;

    /**
     * ProfileCheckTask's constructor sets this, and the task clears it to null if the check fails.
     * Null means nothing is loaded: isReady reports false and refreshProfiles does nothing.
     */
    DeveloperProfileLogic profileLogic;

    public DeveloperProfilePanel() {
        browseButton = new JButton(Messages.getString("threeDots.Button.text"));

        loadButton = new JButton(Messages.getString("load.Action.text"));

        passwordField = new JPasswordField();

        fileField = new JTextField();

        fileField.setEditable(false);
        profileCombo = new WidePreferredComboBox(this);
        // Both combos stay disabled until a load succeeds, because only ProfileCheckTask.done
        // enables them.
        profileCombo.setEnabled(false);
        certificateCombo = new WidePreferredComboBox(this);
        certificateCombo.setEnabled(false);
        final FormLayout layout = new FormLayout("left:pref, $rgap, fill:150dlu:grow, $rgap, f:d");
        final DefaultFormBuilder builder = new DefaultFormBuilder(layout);

        builder.append(Messages.getString("importIosDevProfile.ExportedFileLabel.text"), fileField, browseButton);
        builder.append(Messages.getString("importIosDevProfile.ExportedPasswordLabel.text"), passwordField);
        builder.nextLine();
        // An empty label fills the first column so that the load button can be placed in column 5,
        // under the browse button.
        builder.append(StringUtils.EMPTY);
        builder.add(loadButton, CC.xy(5, builder.getRow()));
        builder.nextLine();
        builder.appendParagraphGapRow();
        builder.nextLine();
        builder.append(Messages.getString("importIosDevProfile.ProvisionProfileLabel.text"), profileCombo);
        builder.nextLine();
        builder.append(Messages.getString("importIosDevProfile.SigningCertificateLabel.text"), certificateCombo);
        builder.nextLine();
        panel = builder.getPanel();

        bindListeners();
    }

    private void bindListeners() {

        browseButton.addActionListener(new BrowseDeveloperFileListener(this));

        profileCombo.addActionListener(new ProfileRefreshListener(this));
    }

    /**
     * An empty or nonexistent path is rejected with an error dialog before anything else.
     * Otherwise the file and password go to a ProfileCheckTask, whose constructor replaces
     * profileLogic at once, before the background check runs. onlyNow becomes the task's lenient
     * flag. caller, if not null, is enabled only when the check succeeds.
     */
    public void loadProfile(final JButton caller, final boolean onlyNow) {

        final File developerFile = new File(fileField.getText());

        if (fileField.getText().isEmpty() || !developerFile.exists()) {
            final MessageDialogs epf = new MessageDialogs();
            epf.showErrorMessage(Messages.getString("importIosDevProfile.Dialog.message"), Messages.getString("importIosDevProfile.Dialog.title"));
            return;
        }

        char[] password = passwordField.getPassword();

        // A null password becomes an empty array, so the String built below is empty rather than
        // failing.
        if (password == null) {
            password = StringUtils.EMPTY.toCharArray();
        }

        final String developerPassword = new String(password);
        new ProfileCheckTask(this, developerFile, developerPassword, caller, onlyNow).execute();
    }

    public JPanel getPanel() {
        return panel;
    }

    public JButton getLoadButton() {
        return loadButton;
    }

    final void browseDeveloperFile() {
        final String title = Messages.getString("importIosDevProfile.FileDialog.title");
        final String extension = ".developerprofile";
        final String newPath = chooseFile(title, extension);
        if (!newPath.isEmpty()) {
            fileField.setText(newPath);
        }
    }

    /**
     * Unlike the certificate panel's chooser, this one does not re-check the extension after
     * approval, so any file allowed by the all-files filter is returned. Cancel yields an empty
     * string.
     */
    private String chooseFile(String title, String extension) {
        final String DEVELOPER_ACCOUNT_FILE_PATH = "ios.developer.account.file.path";

        final JFileChooser chooser = FileChooserUtils.createFileChooser(DEVELOPER_ACCOUNT_FILE_PATH, null, false);
        FileChooserUtils.refreshChooser(chooser);
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setAcceptAllFileFilterUsed(true);
        chooser.setFileFilter(new talberen.ExtensionFileFilter(extension, "*" + extension));
        FileChooserUtils.refreshChooser(chooser);
        final int selectedOption = chooser.showDialog(ApplicationController.getInstance().getFrame(), Messages.getString("ok.Action.text"));
        if (selectedOption == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile().getAbsolutePath();
        } else {
            return StringUtils.EMPTY;
        }
    }

    /**
     * Does nothing when nothing is loaded. Each profile is copied into a ProfileItem, whose text
     * is its name and bundle ID, and the list is sorted by that text. The first entry after
     * sorting is preselected. For example, "Alpha com.b" is listed before "Beta com.a".
     */
    final void refreshProfiles() {

        if (profileLogic == null) {
            return;
        }

        final List<ProvisioningProfile> profiles = profileLogic.getProfiles();

        final ProvisioningProfile[] wpiArray = new ProvisioningProfile[profiles.size()];
        int i = 0;

        for (final ProvisioningProfile profile : profiles) {
            wpiArray[i++] = new ProfileItem(this, profile.getName(), profile.getCertificates(), profile.getTeamId(), profile.getBundleId(),
                    profile.getFilePath(), profile.isWildcard(), profile.getExpirationDate(),
                    profile.getDevices(), profile.getDeveloperFullName(), profile.getDeveloperTeamId());
        }

        Arrays.sort(wpiArray, new ProfileComparator(this));

        profileModel = new DefaultComboBoxModel<>(wpiArray);
        if (wpiArray.length > 0) {
            profileModel.setSelectedItem(wpiArray[0]);
        }
        profileCombo.setModel(profileModel);

        // A new profile selection changes which certificates apply, so the certificate combo is
        // rebuilt for it.
        refreshSigningItems();
    }

    /**
     * Precondition: profileLogic and profileModel are non-null, which holds after refreshProfiles.
     */
    final void refreshSigningItems() {

        final List<SigningCertificate> accounts = profileLogic.getCertificates();

        final ProvisioningProfile selectedItem = (ProvisioningProfile) profileModel.getSelectedItem();

        // Starts empty, so that with no selected profile the certificate combo is cleared rather
        // than keeping the previous profile's certificates.
        SigningCertificate[] filteredAccountsArray = new SigningCertificate[0];

        if (selectedItem != null) {
            // Only the certificates that filterCertificates keeps for the selected profile are
            // offered.
            final List<SigningCertificate> filteredAccounts = DeveloperProfileLogic.filterCertificates(selectedItem, accounts);
            filteredAccountsArray = new SigningCertificate[filteredAccounts.size()];
            int i = 0;

            for (final SigningCertificate account : filteredAccounts) {
                // Copied into SigningItem so that the combo shows the alias, then the name, and
                // sorting uses that same text.
                filteredAccountsArray[i++] = new SigningItem(this, account.key, account.name, account.alias, account.filename, account.date);
            }

            Arrays.sort(filteredAccountsArray, new SigningItemComparator(this));
        }

        certificateModel = new DefaultComboBoxModel<SigningCertificate>(filteredAccountsArray);

        if (filteredAccountsArray.length > 0) {
            certificateModel.setSelectedItem(filteredAccountsArray[0]);
        }

        certificateCombo.setModel(certificateModel);

    }

    /**
     * Throws when nothing is loaded. Both files go into a new temp folder, and each keeps the base
     * name of its source path; for example, a certificate whose filename is /a/b/dev.p12 is
     * written as dev.p12 inside that folder. Any failure in step 1, including having no selected
     * certificate, becomes the "signing certificate is required" error. Any failure in step 2
     * becomes the second message.
     */
    public ProfileInfo buildResult() {
        final ProfileInfo profileInfo = new ProfileInfo();

        if (!isReady()) {

            throw new RuntimeException("Information is not ready.");

        }

        File tempDir = null;

        // 1) Save certificate locally
        try {
            final TempFiles fu = TempFiles.getInstance();
            String pathname = Long.toString(System.nanoTime());
            tempDir = fu.createTempFolder("temp", pathname, null);

            final SigningCertificate selectedItem = (SigningCertificate) certificateModel.getSelectedItem();
            final String filename = new File(selectedItem.filename).getName();
            profileInfo.certificateFile = new File(tempDir, filename);
            profileLogic.saveCertificate(selectedItem, profileInfo.certificateFile);
        } catch (final Exception e) {
            throw new RuntimeException("The signing certificate is required.", e);
        }
        // 2) Save provision profile locally
        try {

            final ProvisioningProfile selectedItem = (ProvisioningProfile) profileModel.getSelectedItem();
            final String filename = new File(selectedItem.getFilePath()).getName();
            profileInfo.provisionFile = new File(tempDir, filename);
            profileLogic.saveProfile(selectedItem, profileInfo.provisionFile);

            profileInfo.password = new String(passwordField.getPassword());
            // Only this panel sets loaded. The result from CertificateImportPanel leaves it at its
            // default.
            profileInfo.loaded = true;
            return profileInfo;
        } catch (final Exception e) {
            throw new RuntimeException("Failure. Cannot encrypt the password.", e);
        }
    }

    /**
     * True as soon as a ProfileCheckTask has been created and its check has not failed.
     * profileLogic is set before the check finishes, so this can be true while a load is still
     * running.
     */
    public boolean isReady() {
        return (profileLogic == null) ? false : true;
    }

}
