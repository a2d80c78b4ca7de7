/*
 * Imports an iOS developer profile chosen in an import wizard. If the wizard is cancelled or
 * registration is chosen, the action stops. Otherwise it asks before replacing a profile the
 * manager already holds. It then imports the provision file, certificate and password, through the
 * profile store when the environment enables it and through ProfileImporter otherwise. A profile
 * that the wizard loaded has its folder removed afterwards.
 */
package talberen;

import com.experitest.device.ios.profile.ProfileImporter;
import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.ProvisionProfileParser;
import com.experitest.common.Environment;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;
import talberen.panels.ios.login.DeveloperProfileImportWizard;
import talberen.panels.ios.login.ProfileInfo;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class IosImportProfileAction extends TalbeRenAction {
	private static final String importActionText = Messages.getString("iosProfileManagement.Action.text") + "...";
	/**
	 * A single shared instance is built when the class loads; its label and tooltip are the same
	 * translated text followed by an ellipsis.
	 */
	private static IosImportProfileAction instance = new IosImportProfileAction(importActionText, importActionText);

	public static IosImportProfileAction getInstance() {
		return instance;
	}

	private IosImportProfileAction(String label, String toolTip) {
		super(label, "iOS Import Profile Action");
		putValue(SHORT_DESCRIPTION, toolTip);
	}

	@Override
	public void performAction(ActionEvent e) {
		DeveloperProfileImportWizard dialog = new DeveloperProfileImportWizard(false, false);
		dialog.showDialog();
		if (dialog.isConfirmed()) {
			// Choosing registration ends the action with nothing imported.
			if (dialog.isRegisterChosen()) {
				return;
			} else {
				ProfileInfo result = dialog.getResult();
				// If a profile for this provision file is already held, any answer but Yes,
				// including closing the question, cancels the import.
				if (ProfileManager.getInstance().containsProfile(result.provisionFile)) {
					if (MessageDialogs.showQuestionDialog(Messages.getString("profileImport.WarnDialog.message1"), Messages.getString("profileImport.WarnDialog.title1"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
						return;
					}
				}
				// The store path shows its warnings and a failed import as dialogs; the other path
				// reports an error key returned by the importer.
				if (Environment.useProfileStore()) {
					try {
						ProvisionProfileParser parser = new ProvisionProfileParser(result.provisionFile);
						if (!parser.hasValidPrefix()) {
							MessageDialogs.showInfoMessage(Messages.getString("importIosDevProfile.ProvisionProfile.PrefixWarning.Message"), Messages.getString("importIosDevProfile.ProvisionProfile.PrefixWarning.Title"));
						}
						// Splitting the bundle ID on dots gives its segment count: "a.b.c" gives 3
						// and prompts, while "a.b" gives 2 and passes; declining ends the action.
						if (parser.getBundleId().split("\\.").length > 2) {
							if (MessageDialogs.showQuestionDialog("Using this profile will change the application bundle ID. It's better to use * profile. Continue?", "Profile Import", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
								return;
							}
						}
					} catch (Exception e1) {
						// A parser failure is only logged, so the import below still runs.
						_log.warn("Unexpected exception - ignored.", e1);
					}
					try {
						// A failed store import is logged and shown to the user, but the cleanup
						// below still runs.
						ProfileManager.getInstance().importProfile(result.provisionFile, result.certificateFile, result.password);
					} catch (Exception e1) {
						_log.warn("Profile import failed.", e1);
						MessageDialogs.showInfoMessage("Profile import failed: " + e1.getMessage(), "Profile Import");
					}
				} else {
					String errorKey = ProfileImporter.importProfile(result.provisionFile, result.certificateFile, result.password);
					if (errorKey != null) {
						MessageDialogs.showInfoMessage(Messages.getString(errorKey), Messages.getString("importIosDevProfile.ProvisionProfile.PrefixWarning.Title"));
					}
				}
				// The wizard's loaded profile folder is deleted whether or not the import
				// succeeded; a failed delete is only logged.
				if (result.loaded) {
					try {
						FileUtils.deleteDirectory(result.provisionFile.getParentFile());
					} catch (IOException e1) {
						_log.warn("Unable to delete folder", e1);
					}
				}
			}
		}
	}

}
