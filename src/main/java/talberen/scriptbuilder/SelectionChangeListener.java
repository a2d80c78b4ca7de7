/*
 * Selection listener that ignores the event's details and has the builder recompute which controls
 * are enabled on every selection change.
 */
package talberen.scriptbuilder;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {

	final ScriptBuilder2 builder;

	SelectionChangeListener(ScriptBuilder2 builder) {
        this.builder = builder;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event
	 * .ListSelectionEvent)
	 */
	@Override
	public void valueChanged(ListSelectionEvent ignore) {
		builder.updateEnabledState();
	}
}
