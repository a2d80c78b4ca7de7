package talberen;

import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

/**
 * Singleton action; the only instance is created when the class loads.
 */
public class LicenseAction extends TalbeRenAction {

	private static LicenseAction instance = new LicenseAction();

	public static LicenseAction getInstance() {
	    return instance;
	}

	private LicenseAction() {
	    super(Messages.getString("license.Information.Action.text"), "LicenseAction");
	    putValue(SHORT_DESCRIPTION, getName());
	    setEnabled(true);
	    // Its modal dialog is built and shown on the event thread.
	    setRunInBackground(false);
	}

	/**
	 * Switches the license manager to offline mode and shows what it holds in the license
	 * information dialog.
	 */
	@Override
	public void performAction(ActionEvent e) {
	    LicenseManager2.getInstance().setOnline(false);
	    new LicenseInfoDialog(ApplicationController.getInstance().getFrame(), true, LicenseManager2.getInstance().getLicenseProperties(),
	            LicenseManager2.getInstance().getLicenseText(), getName(), true, false).setVisible(true);
	}

}
