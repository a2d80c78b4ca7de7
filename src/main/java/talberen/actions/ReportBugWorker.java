/*
 * Background worker that files a bug report through the default client, connecting first if none
 * is registered.
 */
package talberen.actions;

import com.experitest.lcmt.ClientKind;
import com.experitest.lcmt.ClientRegistry;
import com.experitest.lcmt.client.LcmtClient;
import com.experitest.lcmt.report.BugReport;
import com.experitest.lcmt.report.ReportClient;

import talberen.MessageDialogs;

import javax.swing.SwingWorker;

class ReportBugWorker extends SwingWorker {

    ReportBugWorker(ReportBugListener actionListener) {
        owner = actionListener;
    }

    @Override
    protected Void doInBackground() {
        LcmtClient client = (LcmtClient) ClientRegistry.getClient(ClientKind.DEFAULT);
        if (client == null) {
            // One connection attempt is made; if the registry still has no client, a toast is
            // shown and nothing is reported.
            ClientRegistry.connect(true, ClientKind.DEFAULT);
            client = (LcmtClient) ClientRegistry.getClient(ClientKind.DEFAULT);
            if (null == client) {
                MessageDialogs.showToast("Operation aborted: Client is not connected.");
                return null;
            }
        }

        try {
            // Building the report object is the whole operation here; the instance itself is not
            // kept.
            new BugReport((ReportClient) client, ReportBugListener.reporter);
        } catch (Exception ex) {
            // On failure the shared session is terminated and the error shown as class name and
            // message, for example "java.io.IOException: timeout".
            ReportBugListener.reporter.terminate();
            ReportBugListener.log.error("Failed to report bug", ex);
            com.experitest.utils.MessageDialogs.reportError("Failed to report bug:\n" +
                    ex.getClass().getName() + ": " + ex.getMessage(), "Operation Failed");
        }
        return null;
    }

    final ReportBugListener owner;
}
