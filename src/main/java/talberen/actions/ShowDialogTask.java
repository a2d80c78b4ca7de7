/*
 * Runnable that EditDeviceAction queues on the event thread to make its progress dialog visible
 * there.
 */
package talberen.actions;

import talberen.ProgressDialog;

class ShowDialogTask implements Runnable {
    final ProgressDialog dialog;
    final EditDeviceAction action;
    
    ShowDialogTask(EditDeviceAction action, ProgressDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }
    
    @Override
    public void run() {
    	dialog.setVisible(true);                	
    }

}
