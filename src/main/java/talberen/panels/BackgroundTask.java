/*
 * Base for device-panel jobs that run doWork off the event thread, then on completion reload cloud
 * data, refresh the device list and hide the progress dialog opened at construction.
 */
package talberen.panels;

import talberen.ProgressDialog;

import javax.swing.SwingWorker;

abstract class BackgroundTask extends SwingWorker<Void, Void> {

	protected ProgressDialog progressDialog;
	
	final RemoteDevicesPanel owner;
	
	public BackgroundTask(RemoteDevicesPanel owner, String title) {
		super();
		this.owner = owner;
		progressDialog = owner.createProgressDialog(title);
	}

	protected abstract void doWork();
	
	@Override
	protected Void doInBackground() {
		doWork();
		return null;
	}
	
	@Override
	protected void done() {
		owner.reloadCloudData();
		owner.refreshDevices();
		RemoteDevicesPanel.hideProgress(progressDialog);
	}

}
