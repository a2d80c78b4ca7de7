// Stand-in for the maker's automation engine: what the engine asks of the program's user interface.
package com.experitest;

import com.experitest.licenseutil.LicenseError;

public interface UiCallbacks {

	void showMessage(String message);

	void stopRecorder();

	void showLicenseError(LicenseError error);

	void showDevicesDialog();
}
