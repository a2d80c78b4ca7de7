package talberen;

/**
 * 
 * The thread holds a reference to an Android device.
 * When started, it asks the device to start collecting events.
 *
 */
class EventCollectorThread extends Thread {
	/**
	 * Reference to a com.experitest.device.AndroidDevice
	 */
	final com.experitest.device.AndroidDevice device;

	/**
	 * Kept but never read in run.
	 */
	final RecordButtonListener listener;

	/**
	 * @param recordbuttonlistener
	 *            reference to the outer class
	 * @param s
	 *            the thread name
	 * @param androidDevice
	 *            the device to collect events from
	 */
	EventCollectorThread(final RecordButtonListener recordbuttonlistener, final String s, final com.experitest.device.AndroidDevice androidDevice) {
		super(s);
		this.listener = recordbuttonlistener;
		this.device = androidDevice;
	}

	@Override
	public void run() {
		// Runs on this thread until collection is stopped from the EDT.
		device.collectEvents();
	}
}
