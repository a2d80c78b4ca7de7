/*
 * Implements the library's UI callback interface by forwarding each event to the application.
 * Messages go to the splash screen, stop requests go to the recorder, license errors go to the
 * shared license error handler, and device requests open the devices dialog.
 */
package talberen;

import com.experitest.License.LicenseErrorHandler;
import com.experitest.UiCallbacks;
import com.experitest.licenseutil.LicenseError;
import com.experitest.image.automation.recording.Recorder;

public class ApplicationCallbacks implements UiCallbacks {

	/* (non-Javadoc)
	 * @see com.experitest.UiCallbacks#showMessage(java.lang.String)
	 */
	@Override
	public void showMessage(String message) {
		TalbeRenApp.writeSplashMessage(message);
	}

	/* (non-Javadoc)
	 * @see com.experitest.UiCallbacks#stopRecorder()
	 */
	@Override
	public void stopRecorder() {
		Recorder.stop();
	}

	/* (non-Javadoc)
	 * @see com.experitest.UiCallbacks#showLicenseError(com.experitest.licenseutil.LicenseError)
	 */
	@Override
	public void showLicenseError(LicenseError error) {
		LicenseErrorHandler.handle(error, true, error.getDetails());
	}

	/* (non-Javadoc)
	 * @see com.experitest.UiCallbacks#showDevicesDialog()
	 */
	@Override
	public void showDevicesDialog() {
		// The dialog is shown with no parent window and made visible at once.
		DevicesDialog.show(null, false).setVisible(true);
	}

}
