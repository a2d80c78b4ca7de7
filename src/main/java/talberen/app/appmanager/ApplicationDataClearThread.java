/*
 * Clears the stored data of the application selected in the presenter's table, on a worker thread
 * started by the presenter's connectDevice. Unlike the close thread, it takes the device from the
 * global DevicesTable selection and not from the presenter. It confirms success with an info
 * dialog and reports any exception with an error dialog.
 */
package talberen.app.appmanager;

import com.experitest.device.Device;
import com.experitest.talberen.apps.ApplicationRepository;
import com.experitest.talberen.apps.NamedOption;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;
import talberen.panels.DevicesTable;

class ApplicationDataClearThread extends Thread {
    
    final ApplicationManagerPresenter presenter;
    
    ApplicationDataClearThread(final ApplicationManagerPresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void run() {
        NamedOption application = null;
        // Comes from the devices table singleton, so it can differ from the device the presenter
        // holds.
        final Device device = DevicesTable.getInstance().getSelectedDevice();
        int row = this.presenter.table.getSelectedRow();
        if (row >= 0) {
            application = ApplicationRepository.getInstance().getApplication(row);
        }

        // Nothing happens unless there is both a selected device and a selected row.
        if ((device != null) && (application != null)) {
            try {
                this.presenter.log.info(
                    "Start to clear "
                        + application.getName()
                        + "app data for device "
                        + device.getDeviceInfo().getName());
                device.applicationClearData(application.getPackageName());
                MessageDialogs.showInfoMessage(
                    Messages.getString(
                        "appManager.InfoDialog.message1", application.getDisplayName()),
                    Messages.getString("appManager.InfoDialog.title"));
            } catch (final Exception e) {
                this.presenter.log.error("Unexpected exception during application data clear.", e);
                // The exception message goes straight into the formatted text, even when it is
                // null.
                new MessageDialogs()
                    .showErrorMessage(
                        Messages.getString("appManager.ErrorDialog.message6", e.getMessage()),
                        Messages.getString("appManager.ErrorDialog.title11"));
            }
        }
    }
}
