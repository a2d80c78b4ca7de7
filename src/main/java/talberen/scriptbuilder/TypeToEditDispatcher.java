/*
 * Key dispatcher that acts when the commands table has focus and a letter or digit is typed
 * without Control or Meta. It moves focus to the command combo editor, sets that editor's text to
 * the typed character, and sets builder.running so that CaretResetListener places the caret after
 * it. It returns false, so the event continues through normal dispatch.
 */
package talberen.scriptbuilder;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class TypeToEditDispatcher implements KeyEventDispatcher {

	final ScriptBuilder2 builder;

	TypeToEditDispatcher(ScriptBuilder2 builder) {
        this.builder = builder;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * java.awt.KeyEventDispatcher#dispatchKeyEvent(java.awt.event.KeyEvent)
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {

		if (builder.commandsTable.isFocusOwner()
				&& e.getID() == KeyEvent.KEY_TYPED 
				&& !e.isControlDown()
				&& !e.isMetaDown()
				&& Character.isLetterOrDigit(e.getKeyChar())) {
			builder.commandCombo.getEditor().getEditorComponent()
					.requestFocus();
			((JTextField) (builder.commandCombo.getEditor()
					.getEditorComponent())).setText(e.getKeyChar() + "");
			builder.running = true;
		}
		return false;
	}
}
