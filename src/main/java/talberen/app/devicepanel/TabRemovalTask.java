/*
 * Deferred job that removes the tab at a fixed index from a TabbedScreenView's pane; the index is
 * captured when scheduled, so earlier removals can shift which tab it hits.
 */
package talberen.app.devicepanel;

class TabRemovalTask implements Runnable {

	final int index;
	final TabbedScreenView outer;

	TabRemovalTask(TabbedScreenView outer, int index) {
		this.outer = outer;
		this.index = index;
	}

	@Override
	public void run() {
		outer.tabbedPane.remove(index);
	}
}
