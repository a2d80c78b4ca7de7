/*
 * Runs one toast's life in order: it builds the components, fades the toast in, blocks this thread
 * for the agent's length, then fades it out. An interrupt only prints the trace and cuts the wait
 * short.
 */
package talberen;

class ToastRunnable implements Runnable {
	final Toast toast;

	ToastRunnable(Toast toast) {
		this.toast = toast;
	}

	public void run() {
		toast.initComponents();
		toast.fadeIn();

		try {
			Thread.sleep(toast.agent.getLength());
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		toast.fadeOut();
	}
}
