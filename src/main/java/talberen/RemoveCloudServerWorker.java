/*
 * Removes a named cloud server through the CloudAgent singleton on a SwingWorker background
 * thread. A failure is logged and shown as an error message. Afterwards done() resets the owning
 * CloudServerPropertiesDialog to a logged-out state and disposes the progress dialog.
 */
package talberen;

import com.experitest.image.agent.cloud.CloudAgent;

import javax.swing.SwingWorker;

/**
 * This is used to remove cloud server without blocking the UI thread.
 */
class RemoveCloudServerWorker extends SwingWorker<Void, Void> {

    private String              server;
    private ProgressDialog      progressDialog;
    final CloudServerPropertiesDialog parentDialog ;


    public RemoveCloudServerWorker(CloudServerPropertiesDialog dialog, String server,ProgressDialog progressDialog) {
        super();
        parentDialog = dialog ;
        this.progressDialog = progressDialog;
        this.server = server;
    }


    @Override
    protected Void doInBackground(){
        CloudServerPropertiesDialog.log.debug("Remove cloud server process on : " + server);
        try{
            CloudAgent.getInstance().removeCloudServer(server);
        }
        catch (Exception e){
            progressDialog.dispose();
            CloudServerPropertiesDialog.log.error("Exception during cloud server addition.",e);
            new MessageDialogs().showErrorMessage(e.getMessage(), "Error");
        }
        return null;
    }

    @Override
protected void done() {
        System.out.println("refreshBtnActionPerformed");
		// parentPanel may be null; the device refresh and the table clear run only when the dialog
		// has one.
		if (parentDialog.parentPanel != null) parentDialog.parentPanel.refreshDevices();


        parentDialog.userField.setText("");
        parentDialog.passwordField.setText("");
        
        // Marks the dialog as accepted rather than cancelled, then logs it out, after the
        // credential fields are emptied.
        parentDialog.accepted = true;
        parentDialog.cancelled = false;
        parentDialog.setLoggedIn(false);
		System.out.println("cleanTable");
		if (parentDialog.parentPanel != null) parentDialog.parentPanel.clearTable();
		progressDialog.dispose();
	}
	
}
