package talberen.actions;

/**
 * Queued on the event thread after an open timeout so the progress view is disposed there.
 */
class OpenTimeoutDisposer implements Runnable
{
	final DeviceOpenWorker	worker;

	OpenTimeoutDisposer(final DeviceOpenWorker worker)
	{
		this.worker = worker;
	}

	@Override
	public void run()
	{
		worker.progressDialog.dispose();
	}
}
