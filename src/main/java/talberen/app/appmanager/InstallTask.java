/*
 * Installs one application on one device as a Callable run by InstallRunner's thread pool. When
 * UFT recording is on, it first records a focus step and an install step. A failure comes back as
 * the return value rather than being thrown, so the runner can match each result to its device.
 */
package talberen.app.appmanager;

import com.experitest.device.Device;
import com.experitest.image.agent.qtpaddin.QtpAddinController;
import com.experitest.image.agent.qtpaddin.record.Arg;
import com.experitest.image.deviceactions.actions.InstallAppAction;
import com.experitest.talberen.apps.NamedOption;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.python.jline.internal.Log;

class InstallTask implements Callable {

	private NamedOption app = null;
	private Device device = null;
	final ApplicationManagerPresenter owner;

	public InstallTask(ApplicationManagerPresenter owner, NamedOption app, Device device) {
		this.owner = owner;
		this.app = app;
		this.device = device;
	}
	
	public Exception installApp() {

		try {
			// Record the API call for QTP
			if (QtpAddinController.getInstance().recording()) {
				// Tasks for several devices run at the same time; locking on a shared class keeps
				// each device's focus step and install step next to each other in the recording.
				synchronized (InstallRunner.class) {
					try {
						// add focus step
						QtpAddinController.recordDeviceStep(device, "Focus", null);
						List<Arg> args = new LinkedList<Arg>();
						args.add(Arg.ofBoolean(false));
						QtpAddinController.recordAppStep(app, "Install", args);
					} catch (Exception e) {
						// A recording failure is only logged and does not stop the install below.
						Log.warn("Failed to record Launch step for UFT.", e);
					}
				}
			}
			new InstallAppAction(device, app).execute();
			return null;
		} catch (Exception e) {
			owner.log.error("Cannot install application on device: " + device.getDeviceInfo().getSerialNumber(), e);
			// Returning the exception rather than throwing it makes Future.get yield it directly
			// instead of wrapping it in an ExecutionException.
			return e;
		} 
		
	}

	@Override
	public Object call() {
		return installApp();
	}
}
