/*
 * Launches one application on one device on its own thread, one of several started by
 * LaunchAppsThread. When UFT recording is on, it first records focus and launch steps. On failure
 * it shows an error dialog, then disposes the shared progress dialog, decrements the shared
 * counter and wakes the waiting launcher.
 */
package talberen.app.appmanager;

import com.experitest.device.Device;
import com.experitest.image.agent.qtpaddin.QtpAddinController;
import com.experitest.image.agent.qtpaddin.record.Arg;
import com.experitest.image.deviceactions.apps.LaunchApplicationAction;
import com.experitest.talberen.apps.NamedOption;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.python.jline.internal.Log;

class LaunchAppThread extends Thread {

	final Device device;
	final NamedOption app;
	final AtomicInteger remaining;
	/**
	 * Shared by every sibling thread and the launcher, which waits on it until remaining reaches
	 * zero.
	 */
	final Object lock;
	final LaunchAppsThread launcher;

	LaunchAppThread(LaunchAppsThread launcher, String name, Device device, NamedOption app, AtomicInteger remaining, Object lock) {
		super(name);
		this.launcher = launcher;
		this.device = device;
		this.app = app;
		this.remaining = remaining;
		this.lock = lock;
	}

	@Override
	public void run() {
		try {
			
			// Recording for QTP
			if (QtpAddinController.getInstance().recording()) {
				// Sibling threads record concurrently, so the class lock keeps each device's focus
				// and launch steps together.
				synchronized (LaunchAppsThread.class) {
					try {
						// add focus step
						QtpAddinController.recordDeviceStep(device, "Focus", null);
						final List<Arg> args = new LinkedList<Arg>();
						args.add(Arg.ofBoolean(true));
						args.add(Arg.ofBoolean(true));
						QtpAddinController.recordAppStep(app, "Launch", args);
					} catch (Exception e) {
						Log.warn("Failed to record Launch step for UFT.", e);
					}
				}
			}

			new LaunchApplicationAction(device, app).execute();
		} catch (Exception e) {
			new MessageDialogs().showErrorMessage(Messages.getString("appManager.ErrorDialog.message5",
					new Object[]{app.toString(), device.getDeviceInfo().getName()}) + " : " + e.getMessage(),
				Messages.getString("appManager.ErrorDialog.title8", new Object[0]));
			launcher.owner.log.warn(e.getMessage(), e);
		} finally {
			// The progress dialog is shared, so the first thread to finish disposes it for all of
			// them.
			launcher.progressDialog.dispose();
		}
		// Reached after both success and a caught failure, so a failed launch still counts down;
		// without it the launcher would wait the full timeout.
		remaining.decrementAndGet();
		synchronized (lock) {
			lock.notifyAll();
		}
	}
}
