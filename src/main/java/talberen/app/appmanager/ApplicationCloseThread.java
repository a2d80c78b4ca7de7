/*
 * Closes the application selected in the presenter's table on the presenter's device, on a worker
 * thread. It logs the attempt and the success, and shows an error dialog if anything throws. The
 * presenter's disconnectDevice starts it, then hands it and the progress dialog to a DialogCloser.
 */
package talberen.app.appmanager;

import com.experitest.device.Device;
import com.experitest.talberen.apps.ApplicationRepository;
import com.experitest.talberen.apps.NamedOption;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;

class ApplicationCloseThread extends Thread {
    
    final ApplicationManagerPresenter presenter;
    
    ApplicationCloseThread(final ApplicationManagerPresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void run() {
        NamedOption application = null;

        final Device device = this.presenter.getDevice();
        // The row is read once, so the application acted on is the one selected when the thread
        // starts. A negative row is skipped, which leaves application null.
        final int row = this.presenter.table.getSelectedRow();

        if (row >= 0) {
            application = ApplicationRepository.getInstance().getApplication(row);
        }

        // With no device or no resolved application, the thread ends quietly, with no log line and
        // no dialog.
        if ((device != null) && (application != null)) {
            try {
                this.presenter.log.info(
                    "Attempt to close "
                        + application.getName()
                        + " on device "
                        + device.getDeviceInfo().getName());
                device.applicationClose(application.getPackageName());
                this.presenter.log.info(
                    "Successfully closed "
                        + application.getName()
                        + " on device "
                        + device.getDeviceInfo().getName());
            } catch (final Exception e) {
                this.presenter.log.error("Unexpected exception during application close.", e);
                // The dialog text depends on whether the exception has a message. A null message
                // picks a separate message key, so null is never inserted into the formatted text.
                new MessageDialogs()
                    .showErrorMessage(
                        (e.getMessage() != null)
                            ? Messages.getString(
                            "appManager.ErrorDialog.message6", e.getMessage())
                            : Messages.getString("appManager.ErrorDialog.message7"),
                        Messages.getString("appManager.ErrorDialog.title10"));
            }
        }
    }
}
