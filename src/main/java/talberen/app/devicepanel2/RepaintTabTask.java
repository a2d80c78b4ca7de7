/*
 * Runnable that repaints the skin panel watched by a tab mouse listener.
 */
package talberen.app.devicepanel2;

class RepaintTabTask implements Runnable {
	final TabMouseListener listener;

	RepaintTabTask(TabMouseListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.tab.repaint();
	}
}
