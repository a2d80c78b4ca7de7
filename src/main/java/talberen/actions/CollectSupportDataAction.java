/*
 * Gathers diagnostic data chosen in a support-data dialog and saves it in the background.
 * performAction disables the action for its own run, reuses one dialog between runs
 * (SaveSupportDataWorker replaces it after a successful save), prepares a progress dialog with a
 * range of 0 to 10, and starts the save worker on confirmation. The worker reads the user's
 * choices through the package-visible supportDataDialog field.
 */
package talberen.actions;

import talberen.CollectSupportDataDialog;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainFrame;

import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingWorker;

public class CollectSupportDataAction extends TalbeRenAction {
    CollectSupportDataDialog supportDataDialog = null;

    private static CollectSupportDataAction instance = new CollectSupportDataAction();

    public CollectSupportDataAction() {
        super(Messages.getString("collect.Support.Data.Action.text", new Object[0]), "CollectSupportDataAction");

        this.putValue(Action.SHORT_DESCRIPTION, getName());
        setEnabled(true);
    }

    public static CollectSupportDataAction getInstance() {
        return instance;
    }

    @Override
    public synchronized void performAction(ActionEvent e) {
        try {
            setEnabled(false);
            if (supportDataDialog == null)
                supportDataDialog = new CollectSupportDataDialog(ApplicationController.getInstance().getFrame());
            MainFrame parent = ApplicationController.getInstance().getFrame();
            supportDataDialog.refreshDeviceList();
            supportDataDialog.setLocationRelativeTo(parent);
            // Tells the dialog both whether cloud support is enabled and whether it is connected.
            supportDataDialog.setCloudDataAvailable(CloudAgent.isCloudEnabled(), CloudAgent.isCloudConnected());
            supportDataDialog.setVisible(true);
            final ProgressDialog progressDialog = new ProgressDialog(parent, true, false);
            progressDialog.setTitle(Messages.getString("collecting.Data.Dialog.title", new Object[0]));
            progressDialog.setLocationRelativeTo(parent);
            progressDialog.setRange(0, 10);
            progressDialog.updateProgress(0, Messages.getString("collecting.Data.Dialog.title", new Object[0]));
            if (supportDataDialog.isConfirmed()) {
                SwingWorker worker = new SaveSupportDataWorker(this, progressDialog);
                worker.execute();
                // The check and the show run under the lock that SaveSupportDataWorker.done takes
                // to hide the dialog, so a worker that has already finished leaves it hidden.
                synchronized (progressDialog) {
                    if (!worker.isDone())
                        progressDialog.setVisible(true);
                }
            }

        } catch (Exception exception) {
            _log.error("Failed on CollectSupportDataAction", exception);
        } finally {
            setEnabled(true);
        }
    }
}
