/*
 * Menu action, held as one eagerly built instance, that opens the iOS profile dialog over the main
 * application frame.
 */
package talberen;

import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;
import talberen.panels.ios.ProfileImportDialog;

import java.awt.event.ActionEvent;

/**
 * Singleton menu action that opens the list of iOS provisioning profiles and certificates.
 */
public class IosProfileAction extends TalbeRenAction {
	/**
	 * The trailing "..." marks that the action opens a dialog; the same text also serves as the
	 * tooltip.
	 */
	private static final String actionText = Messages.getString("iosProfileManagement.Action.text") + "...";
	private static IosProfileAction instance = new IosProfileAction();

	public static IosProfileAction getInstance() {
		return instance;
	}

	private IosProfileAction() {
		super(actionText, "iOS Profile Action");
		putValue(SHORT_DESCRIPTION, actionText);
	}

	@Override
	public void performAction(ActionEvent e) {
		// The dialog is owned by the main frame and centred on it before it is shown.
		ProfileImportDialog dialog = new ProfileImportDialog(ApplicationController.getInstance().getFrame());
		dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		dialog.setVisible(true);
	}
}
