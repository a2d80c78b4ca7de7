/*
 * Runs one action's performAction away from the calling thread for TalbeRenAction.actionPerformed,
 * handing any exception to the license manager before letting it propagate.
 */
package talberen.actions;

import talberen.app.worker.BaseWorker;

import com.experitest.licenseutil.LicenseManager;

import java.awt.event.ActionEvent;

class ActionWorker extends BaseWorker {
    ActionWorker(TalbeRenAction action,
                 ActionEvent event) {
        this.action = action;
        this.event = event;
    }

    @Override
    protected Object doInBackground() {
        try {
            action.performAction(event);
        } catch (Exception ex) {
            LicenseManager.getInstance().handleException(ex);
            // Only unchecked exceptions can reach here, since performAction declares none, so
            // rethrowing needs no throws clause.
            throw ex;
        }
        return null;
    }

    final ActionEvent event;

    final TalbeRenAction action;
}
