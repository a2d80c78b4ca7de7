/*
 * Forwards each selection change of a tabbed pane to the owner's current view as a setSelectedTab
 * call with the new index, which is -1 when nothing is selected. Any exception from the view is
 * logged through the owner's logger instead of escaping the Swing change event.
 */
package talberen.app.devicepanel;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabSelectionListener implements ChangeListener {

	final JTabbedPane tabbedPane;
	final DeviceViewPanel owner;

	TabSelectionListener(DeviceViewPanel owner, JTabbedPane pane) {
		this.owner = owner;
		this.tabbedPane = pane;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		try {
			int deviceIndex = tabbedPane.getSelectedIndex();
			this.owner.currentView.setSelectedTab(deviceIndex);
		} catch (Exception e1) {
			owner.mLog.error("failed to select tab at index", e1);
		}
	}

};
