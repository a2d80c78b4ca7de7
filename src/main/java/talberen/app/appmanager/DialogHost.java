package talberen.app.appmanager;

import talberen.AppDialog;

/**
 * A host of a dialog whose options can be adjusted
 */
public interface DialogHost {

	/**
	 * @return the dialog that uses this handler
	 */
	AppDialog getDialog();
	
	/**
	 * Apply all the given options to the dialog
	 * @param uninstallAppEnabled should Uninstall app option be enabled
	 * @param uninstallHooksEnabled should Uninstall hooks option be enabled
	 * @param importAUTEnabledDeviceHost should import AUT option be enabled when Device and host are checked
	 * @param importAUTEnabledReporter should import AUT option be enabled when Reporter is checked
	 * @param importLanguageEnabledDeviceHost should import language files option be enabled when Device and host are checked
	 * @param importLanguageEnabledReporter should import language files option be enabled when Reporter is checked
	 * @param importButtonEnabled should Import option be enabled at all?
	 */
	void applyOptions(boolean uninstallAppEnabled,
		boolean uninstallHooksEnabled,
		boolean importAUTEnabledDeviceHost,
		boolean importAUTEnabledReporter,
		boolean importLanguageEnabledDeviceHost,
		boolean importLanguageEnabledReporter,
		boolean importButtonEnabled);
}
