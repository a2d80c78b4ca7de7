/*
 * Launches an application on every device the presenter returns, one LaunchAppThread per device.
 * The application is either the one passed in or the one in the selected table row. It then waits,
 * for at most a minute, until the shared counter shows that every thread has finished.
 */
package talberen.app.appmanager;

import com.experitest.device.Device;
import com.experitest.talberen.apps.NamedOption;
import com.experitest.talberen.apps.ApplicationRepository;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;
import talberen.ProgressDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class LaunchAppsThread extends Thread {

	final ProgressDialog progressDialog;
	private NamedOption app;
	final ApplicationManagerPresenter owner;

	public LaunchAppsThread(ApplicationManagerPresenter owner, ProgressDialog progressDialog, NamedOption app) {
		this.owner = owner;
		this.progressDialog = progressDialog;
		this.app = app;
	}

	public void run() {
		int selectedRow = owner.table.getSelectedRow();
		// An explicit app takes precedence; the selected row is used only when app is null.
		if (selectedRow < 0 && app == null) {
			return;
		}
		NamedOption appToLaunch = app != null ? app : ApplicationRepository.getInstance().getApplication(selectedRow);
		try {
			List<Device> devices = owner.getDevices();
			// Counts the threads still running. Each LaunchAppThread decrements it and notifies
			// lock, and with no devices it starts at 0, so the wait loop is skipped.
			final AtomicInteger remaining = new AtomicInteger(devices.size());
			final Object lock = new Object();
			for (Device device : devices) {
				new LaunchAppThread(this, "Launch app on " + device, device, appToLaunch, remaining, lock).start();
			}
			long started = System.currentTimeMillis();
			// The 60000 ms limit only ends the wait; threads still running keep going after this
			// returns.
			while (System.currentTimeMillis() - started < 60000 && remaining.get() != 0) {
				synchronized (lock) {
					// The one-second timeout bounds how long a notify sent between the counter
					// check and this wait can go unseen. An InterruptedException from the wait
					// reaches the catch below and is shown as an error.
					lock.wait(1000);
				}
			}
		} catch (Exception e) {
			owner.log.warn(e.getMessage(), e);
			new MessageDialogs().showErrorMessage(Messages.getString("appManager.ErrorDialog.message6", new Object[]{e.getMessage()}),
				Messages.getString("appManager.ErrorDialog.title9", new Object[0]));
		}
	}
}
