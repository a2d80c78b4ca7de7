/*
 * Installs the application in the selected table row on every device the presenter returns, with
 * one pooled task per device, while a progress dialog is showing. It polls the futures once a
 * second, cancels them all if the user cancels, and reports the first device whose task returned
 * an error. Once every device has succeeded it asks whether to launch the app and, on yes, hands
 * it to the presenter. The progress dialog is disposed on every exit path.
 */
package talberen.app.appmanager;

import com.experitest.device.Device;
import com.experitest.talberen.apps.NamedOption;
import com.experitest.talberen.apps.ApplicationRepository;
import com.experitest.utils.Messages;
import com.experitest.utils.ThreadUtils;

import talberen.MessageDialogs;
import talberen.ProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JOptionPane;

class InstallRunner implements Runnable {

	private final ProgressDialog progressDialog;
	/**
	 * Set only once every device's task has finished without error; it gates the launch prompt.
	 */
	private boolean installed = false;
	final ApplicationManagerPresenter owner;

	public InstallRunner(ApplicationManagerPresenter owner, ProgressDialog progressDialog) {
		this.owner = owner;
		this.progressDialog = progressDialog;
	}

	public void run() {
		int selectedRow = owner.table.getSelectedRow();
		// With no selected row it returns before the progress dialog is shown.
		if (selectedRow < 0) {
			return;
		}

		progressDialog.setVisible(true);

		NamedOption application = ApplicationRepository.getInstance().getApplication(selectedRow);
		
		try {

			if (progressDialog.isCancelled()) {
				return;
			}

			List<Device> devices = owner.getDevices();
			// Plural suffix for the confirm message: "?" for a single device and "s?" for more
			// than one.
			String quastionMark = "?";
			if (devices.size() > 1) {
				quastionMark = "s?";
			}

			// With no devices nothing is installed, installed stays false, and no prompt appears.
			// The guard also keeps newFixedThreadPool from receiving zero, which it would reject.
			if (devices.size() > 0) {
				List<Future> result = new ArrayList<Future>();
				ExecutorService executorService = Executors.newFixedThreadPool(devices.size());
				for (Device device : devices) {
					result.add(executorService.submit(new InstallTask(owner, application, device)));
				}
				// shutdown only stops new submissions; tasks already submitted keep running.
				executorService.shutdown();

				while (true) {
					if (progressDialog.isCancelled()) {
						for (Future future : result) {
							// Passing true interrupts running installs; the return still goes
							// through finally, which disposes the dialog.
							future.cancel(true);
						}
						return;
					}

					boolean allDone = true;
					for (Future future : result) {
						if (!future.isDone()) {
							allDone = false;
							break;

						}
					}

					if (allDone) {
						// Done. Check for error status
						for (int i = 0; i < result.size(); i++) {
							// get does not throw here because InstallTask returns its failure
							// instead of throwing it; null means success. Index i matches
							// devices.get(i) because tasks were submitted in list order.
							Exception status = (Exception)result.get(i).get();
							if (status != null) {
								String error = status.getMessage() == null ? "" : status.getMessage();
								// This one error message is replaced by a localized text; any
								// other message is shown as is.
								if ("INSTALL_FAILED_INSUFFICIENT_STORAGE".equals(error)) {
									error = Messages.getString("appManager.ErrorDialog.message3.2", new Object[0]);
								}
								new MessageDialogs().showErrorMessage(
									Messages.getString("appManager.ErrorDialog.message3.1", new Object[]{devices.get(i).getDeviceInfo().getName()}) + error,
									Messages.getString("appManager.ErrorDialog.title6", new Object[0]));
								// Only the first failing device, by list order, is reported, and
								// the launch prompt is skipped.
								return;

							}
						}
						break;
					}
					else {
						ThreadUtils.sleep(1000);
					}
				}
				installed = true;
			}

			if (installed) {

				if (MessageDialogs.showConfirmDialog(
					Messages.getString("appManager.ConfirmDialog.message4", new Object[]{quastionMark}),
					Messages.getString("appManager.ConfirmDialog.title", new Object[0]),
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					progressDialog.dispose();
					owner.launchApplication(application);
				}
			}

		} catch (Throwable e) {

			owner.log.error("Error during installation ", e);

			new MessageDialogs().showErrorMessage(
				Messages.getString("appManager.ErrorDialog.message4", new Object[]{}),
				Messages.getString("appManager.ErrorDialog.title7", new Object[]{}));
		} finally {
			if (progressDialog != null) {
				progressDialog.dispose();
			}
		}

	}
}
