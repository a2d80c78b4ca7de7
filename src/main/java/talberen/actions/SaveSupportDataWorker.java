/*
 * Background half of CollectSupportDataAction: passes the choices stored in the action's
 * support-data dialog to the support data collector, then reveals the saved file. The progress
 * dialog given by the action receives the collector's progress. done() hides it under the same
 * lock the action holds while deciding to show it.
 */
package talberen.actions;

import talberen.CollectSupportDataDialog;
import talberen.FileChooserUtils;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;

import com.experitest.utils.Messages;
import com.experitest.utils.SupportDataCollector;

import java.awt.Desktop;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.SystemUtils;

class SaveSupportDataWorker extends SwingWorker {
    SaveSupportDataWorker(CollectSupportDataAction collectSupportDataAction,
                          ProgressDialog progressDialog) {
        action = collectSupportDataAction;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Object doInBackground() {
        try {
            // The app file is passed only when the dialog requires one. The selected device is
            // passed only when device data or an HTML report is requested; with both off it is
            // null.
            SupportDataCollector.collect(
                    action.supportDataDialog.includeLatestLogs,
                    action.supportDataDialog.supportFile,
                    action.supportDataDialog.requiresAppFile ? action.supportDataDialog.appFile : null,
                    !action.supportDataDialog.collectDeviceData && !action.supportDataDialog.collectHtmlReport ? null : action.supportDataDialog.selectedDevice, action.supportDataDialog.getScenario(), action.supportDataDialog.getExpected(), action.supportDataDialog.getActual(),
                    progressDialog,
                    action.supportDataDialog.cloudDataEnabled,
                    action.supportDataDialog.includeProjectData,
                    action.supportDataDialog.collectDeviceData,
                    action.supportDataDialog.collectHtmlReport);

            FileChooserUtils.prepareDesktop();
            // Windows opens Explorer with the file selected; other systems browse the file URI
            // only when Desktop is supported, and otherwise nothing is opened.
            if (SystemUtils.IS_OS_WINDOWS)
                Runtime.getRuntime().exec("explorer.exe /select," + action.supportDataDialog.supportFile);
            else
                if (Desktop.isDesktopSupported())
                    Desktop.getDesktop().browse(action.supportDataDialog.supportFile.toURI());

            // Finished successfully
            action.supportDataDialog = new CollectSupportDataDialog(ApplicationController.getInstance().getFrame()); // start the next run with a fresh dialog
        } catch (Exception ex) {
            // Errors from collection or from revealing the file hide the progress dialog and are
            // logged, and the current dialog is kept for the next run.
            progressDialog.setVisible(false);
            action._log.error("Error saving data to zip", ex);
            new MessageDialogs().showErrorMessage(Messages.getString("zip.Save.Failed.Dialog.message", new Object[] {ex.getMessage()}),
                    Messages.getString("zip.Save.Failed.Dialog.title", new Object[0]));
        }
        return null;
    }

    @Override
    protected void done() {
        synchronized(progressDialog) {
            progressDialog.setVisible(false);
        }
    }

    final ProgressDialog progressDialog;
    final CollectSupportDataAction action;
}
