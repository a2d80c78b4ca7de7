/*
 * Shuts the application down. In cloud mode it first asks before releasing open devices. It then
 * stops forwarders and remote debugging and shuts down Android devices. Outside manual mode,
 * confirmSave can cancel the exit at this point. License release and resource shutdown then run on
 * two worker threads, each waited on for up to 45 seconds. The finally block exits the application
 * and the JVM.
 */
package talberen.actions;

import talberen.TalbeRenApp;
import talberen.ProgressDialog;
import talberen.app.ui.studio.StudioFrame;
import talberen.app.controller.ApplicationController;
import talberen.app.imaging.DeviceReleaser;
import talberen.manual.buttons.ButtonUtils;

import com.experitest.config.ExperitestFlags;
import com.experitest.device.android.core.AndroidDevices;
import com.experitest.device.appium.manager.AppiumDeviceManager;
import com.experitest.device.tools.remote.debug.RemoteDebugManager;
import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class ExitAction extends TalbeRenAction {

	/**
	 * Package-visible so ShutdownResourcesThread logs its failures here.
	 */
	final static Logger log = Logger.getLogger(ExitAction.class);
	
	private static ExitAction instance = new ExitAction();

	public static ExitAction getInstance() {
		return instance;
	}

	/**
	 * Passed to confirmSave; set from outside through setReleaseRequested.
	 */
	boolean releaseRequested = false;
	/**
	 * Shared with the ShowExit threads, which read this field when they run on the event thread.
	 */
	ProgressDialog exitDialog = null;


	private ExitAction() {
		super(Messages.getString("exit.Action.text"), "ExitAction");
		putValue(SHORT_DESCRIPTION, this.getName());
		putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_Q));
	}

	@Override
	public void performAction(ActionEvent event) {
		if(ExperitestFlags.isCloud()){
			if (CollectionUtils.isNotEmpty(TalbeRenApp.resourceManager.getOpenDevices())) {
				int option = JOptionPane.showConfirmDialog(ApplicationController.getInstance().getFrame(), "Closing SeeTestManual will release all the reserved device from the cloud. \n Are you sure you want to exit?", "Release Device(s)", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				// 0 is YES_OPTION. Any other answer, including closing the prompt, returns before
				// anything is shut down.
				if(option != 0){
					return;
				}
			}
		}
		try {
			AppiumDeviceManager.getInstance().clearForwarders();
			RemoteDebugManager.getInstance().stop();
		} catch (Exception e) {
			// A failure here is logged, and shutdown continues with the Android devices.
			_log.error("failed to clear forwarders", e);
		}
		AndroidDevices.shutdown();
		// In manual mode the short-circuit skips confirmSave, so no save prompt appears and the
		// exit cannot be cancelled here.
		if (ExperitestFlags.manualMode || AppSettings.getInstance().confirmSave(releaseRequested)) {
			if(ExperitestFlags.manualMode){
				exitDialog = new ProgressDialog((ApplicationController.getInstance().getFrame()), true, false);
				exitDialog.setIndeterminate(true);
				exitDialog.setTitle(Messages.getString("exit.Dialog.title"));
		        // Although a Thread subclass, it is only handed to invokeLater, so its run
		        // executes on the event thread and no new thread starts.
		        SwingUtilities.invokeLater(new ShowExitProgressThread(this, "Process Screen"));
				
				AppiumDeviceManager.getInstance().stopSessions();
				DeviceReleaser.releaseDevices();
				ButtonUtils.shutdown();
				((StudioFrame) ApplicationController.getInstance().getFrame()).stopDeviceSessions();
		    }
			try{
				if (!ExperitestFlags.skipExitDialog) {
					exitDialog = new ProgressDialog((ApplicationController.getInstance().getFrame()), true, false);
					exitDialog.setIndeterminate(true);
					exitDialog.setTitle(Messages.getString("exit.Dialog.title"));
			        SwingUtilities.invokeLater(new ShowExitDialogThread(this, "Process Screen"));
				}

				Thread t1 = new LicenseReleaseThread(this, "Exit");
				t1.start();

				Thread t2 = new ShutdownResourcesThread(this, "rmv-rsc");
				t2.start();
				try{
					// The joins run one after the other, so exit can wait up to about 90 seconds.
					// Any thread still running after that is ended by System.exit.
					t1.join(45000);
					t2.join(45000);
				}
				catch (InterruptedException ex) {
					log.error(ex);
				}
			}
			finally{
				// Being in finally, the application exit and System.exit(0) run even if an
				// exception escapes the block above.
				TalbeRenApp.getInstance().exit(event);
				if (exitDialog != null) {
					exitDialog.dispose();
					exitDialog = null;
				}
				System.exit(0);
			}
		}
	}
	
	public boolean isReleaseRequested() {
		return releaseRequested;
	}

	public void setReleaseRequested(boolean releaseRequested) {
		this.releaseRequested = releaseRequested;
	}
}
