/*
 * Deferred job that removes the tab at a fixed index from a SplitScreenView's tabbed pane when the
 * event thread runs it.
 */
package talberen.app.devicepanel;

class SplitTabRemovalTask implements Runnable {
	final int index;
	final SplitScreenView outer;

	SplitTabRemovalTask(SplitScreenView outer, int index) {
		this.outer = outer;
		this.index = index;
	}

	@Override
	public void run() {
		outer.tabbedPane.remove(index);
	}
}
