/*
 * Disposes a device-open worker's progress dialog; DeviceOpenWorker queues it on the Swing thread
 * after a failed open.
 */
package talberen.actions;

class OpenFailureDisposer implements Runnable
{
	final DeviceOpenWorker	worker;

	OpenFailureDisposer(final DeviceOpenWorker worker)
	{
		this.worker = worker;
	}

	@Override
	public void run()
	{
		worker.progressDialog.dispose();
	}
}
