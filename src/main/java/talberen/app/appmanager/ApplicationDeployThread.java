/*
 * Uninstalls the application selected in the presenter's table from the presenter's device,
 * through an UninstallAction. It runs on the worker thread that the presenter's resetDevice starts
 * under a progress dialog. A true result from the action shows a confirmation, and false shows an
 * error naming the app and the device. Any exception shows an error whose text is prefixed with
 * the device name when that name can still be read.
 */
package talberen.app.appmanager;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.actions.UninstallAction;
import com.experitest.talberen.apps.ApplicationRepository;
import com.experitest.talberen.apps.NamedOption;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;

class ApplicationDeployThread extends Thread {
    final ApplicationManagerPresenter presenter;
    
    ApplicationDeployThread(final ApplicationManagerPresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void run() {
        // Without a selected row the thread does nothing at all.
        int row = this.presenter.table.getSelectedRow();
        if (row >= 0) {
            NamedOption appData = ApplicationRepository.getInstance().getApplication(row);
            try {
                // Any exception thrown while getting or using the device ends in the catch block
                // below.
                final Device device = this.presenter.getDevice();
                if (new UninstallAction(device,
                    appData).execute()) {
                    MessageDialogs.showInfoMessage(
                        appData.getDisplayName()
                            + Messages.getString("appManager.ConfirmDialog.message1"),
                        Messages.getString("appManager.ErrorDialog.title2"));
                } else {
                    new MessageDialogs()
                        .showErrorMessage(
                            Messages.getString(
                                "appManager.ErrorDialog.message1",
                                appData.getTitle(),
                                device.getDeviceInfo().getName()),
                            Messages.getString("appManager.ErrorDialog.title1"));
                }
            } catch (final Exception e) {
                // Stays empty if the device or its info cannot be read. The error text then begins
                // directly with the exception part.
                String deviceName = "";
                try {
                    final String name = this.presenter.getDevice().getDeviceInfo().getName();
                    deviceName =
                        Messages.getString("appManager.ErrorDialog.message2.1", name);
                } catch (Exception e1) {
                    // do nothing
                }
                new MessageDialogs()
                    .showErrorMessage(
                        deviceName
                            + Messages.getString(
                            "appManager.ErrorDialog.message2", e.getMessage()),
                        Messages.getString("appManager.ErrorDialog.title3"));
                this.presenter.log.warn(e.getMessage(), e);
            }
        }
    }
}
