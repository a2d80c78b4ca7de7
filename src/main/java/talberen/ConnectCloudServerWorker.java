/*
 * Connects to a cloud server on a SwingWorker background thread and updates the owning
 * CloudServerPropertiesDialog from the result. On success it fills the user field and refreshes
 * server state; then, depending on the flags, it shows a confirmation and either offers a project
 * choice or closes the dialog. On failure with showError set, it shows the error and, when the
 * account needs recovery or renewal, opens the server's address in the desktop browser. done()
 * disposes the wait dialog after every run, including runs where a branch already disposed it.
 */
package talberen;

import com.experitest.cloudserver.api.CloudServerProjectInfo;
import com.experitest.image.agent.cloud.CloudAccountState;
import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.image.agent.cloud.CloudConnectionResult;
import com.experitest.image.agent.cloud.CloudProjectState;
import com.experitest.talberen.CloudServerInfo;
import com.experitest.utils.Messages;

import java.awt.Desktop;
import java.net.URI;
import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingWorker;

/**
 * This is used to attempt connection to cloud server without blocking the UI thread.
 */
class ConnectCloudServerWorker extends SwingWorker<Void, Void> {

    private final CloudServerInfo serverInfo;
    private ProgressDialog        waitDialog;
    private boolean               showInfo            = false;
    private boolean               showError           = false;
    private boolean               populateProjects    = false;
    final CloudServerPropertiesDialog parentDialog;

    public ConnectCloudServerWorker(CloudServerPropertiesDialog dialog, CloudServerInfo serverInfo, ProgressDialog waitDialog, boolean showInfo, boolean showError, boolean populateProjects) {
        super();
        parentDialog = dialog ;
        this.serverInfo = serverInfo;
        this.waitDialog = waitDialog;
        this.showInfo = showInfo;
        this.showError = showError;
        this.populateProjects = populateProjects;
    }

    @Override
	protected Void doInBackground() {
		String title = Messages.getString("cloudServerProperties.InfoDialog.title", new Object[0]);
		CloudConnectionResult connectionResult = CloudAgent.getInstance().connect(serverInfo, true);
		if (connectionResult.isConnected()) {
			parentDialog.userField.setText(serverInfo.getUserName());
            CloudAgent.getInstance().refreshServerState();
            if (showInfo) {
                waitDialog.dispose();
                MessageDialogs.showMessageOnComponent(Messages.getString("cloudServerProperties.InfoDialog.message1", new Object[0]), title, parentDialog);
            }
            if (populateProjects) {				
				// Only the PROJECT_SELECTION state keeps the dialog open: the host, port, user and
				// password fields are locked while a project is picked from the list filled in
				// below.
				if (connectionResult.getState() == CloudProjectState.PROJECT_SELECTION) {
					parentDialog.passwordField.setEnabled(false);
					parentDialog.userField.setEnabled(false);
		        	parentDialog.portSpinner.setEnabled(false);
		        	parentDialog.hostField.setEnabled(false);
		                Collection projectsList = connectionResult.getProjects();
					CloudServerProjectInfo selected = connectionResult.getSelectedProject();
					parentDialog.projectCombo.setModel(new DefaultComboBoxModel<>(projectsList.toArray()));
					// The project named by the result is preselected only if there is one;
					// otherwise the new model keeps its first project selected.
					if (selected != null) {
						parentDialog.projectCombo.setSelectedItem(selected);
					}
					parentDialog.showProjects = true;
					parentDialog.updateProjectSection();
				} else {
					// close the login dialog
					parentDialog.cancelled = parentDialog.loggedOut = false;
                    // Any other state needs no project choice, so the dialog closes with cancelled
                    // and loggedOut both cleared.
                    parentDialog.dispose();
				}
			}					
		} else if (showError) {
			waitDialog.dispose();
			String errorMsg = connectionResult.getErrorMessage();
			// An empty error message falls back to the generic localized failure text.
			if (errorMsg.equals("")) {
				errorMsg = Messages.getString("cloudServerProperties.InfoDialog.message2", new Object[0]);
			}
			MessageDialogs.showMessage(errorMsg, title, parentDialog);
			CloudAccountState accountState = connectionResult.getAccountState();
			if ((accountState == CloudAccountState.RECOVERY_REQUIRED) || (accountState == CloudAccountState.RENEWAL_REQUIRED)) {						
				// With no host or with port 0 there is no address to open, so the method returns
				// before building the URL.
				if ((serverInfo.getHost() == null) || (serverInfo.getPort() == 0)) {							
					return null; 
				}
				String prefix = "http://";
				if (serverInfo.isSecure()) {
					prefix = "https://";
				}
				String url = prefix + serverInfo.getHost() + ":" + serverInfo.getPort();
				Desktop d = null;
				if(Desktop.isDesktopSupported()){
                    d = Desktop.getDesktop();
                }
				// Opens the browser only if the platform supports Desktop and its BROWSE action; a
				// failure to open is only logged.
				if(d!=null && d.isSupported(Desktop.Action.BROWSE)){
					try {d.browse(new URI(url));
					} catch (Exception e) {
                        CloudServerPropertiesDialog.log.warn("Cannot open web page in browser", e);
					}
				}
			}
		}
		return null;
	}
	        
    @Override
	protected void done() {        
    	// Runs on the event thread after doInBackground finishes, whatever branch it took.
    	waitDialog.dispose();
        super.done();
	    }	
}
