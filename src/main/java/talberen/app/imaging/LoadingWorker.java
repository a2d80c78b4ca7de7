/*
 * Calls a ViewListener's perform on a SwingWorker background thread while a progress dialog is
 * shown, then disposes the dialog on the event thread once the work ends.
 */
package talberen.app.imaging;

import talberen.ProgressDialog;
import talberen.app.view.listener.ViewListener;

import javax.swing.SwingWorker;

final class LoadingWorker extends SwingWorker<String, Object> {

        final ProgressDialog dialog;
        final ViewListener task;

        LoadingWorker(ProgressDialog dialog, ViewListener task) {
            this.dialog = dialog;
            this.task = task;
        }


        /**
         * Returns null, so the String result type carries no value.
         */
        protected String runLoad() {
            dialog.setVisible(true);
            task.perform();
            return null;
        }

        @Override
        protected void done() {
            dialog.dispose();
        }

        @Override
        protected String doInBackground() {
            return runLoad();
        }
    }
