/*
 * Caret listener that acts once after TypeToEditDispatcher sets builder.running: it clears the
 * flag and moves the command combo editor's caret to position 1, just after the single character
 * placed there.
 */
package talberen.scriptbuilder;

import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CaretResetListener implements CaretListener {

	final ScriptBuilder2 builder;

	CaretResetListener(ScriptBuilder2 builder) {
        this.builder = builder;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * javax.swing.event.CaretListener#caretUpdate(javax.swing.event.CaretEvent)
	 */
	@Override
	public void caretUpdate(CaretEvent e) {
		if (builder.running) {
			builder.running = false;
			((JTextField) (builder.commandCombo.getEditor()
					.getEditorComponent())).setCaretPosition(1);
		}
	}
}
