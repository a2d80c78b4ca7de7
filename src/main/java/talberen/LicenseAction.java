package talberen;

import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;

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
	}

	/**
	 * Only switches the license manager to offline mode; no dialog is shown.
	 */
	@Override
	public void performAction(ActionEvent e) {
	    LicenseManager2.getInstance().setOnline(false);
	}

}
