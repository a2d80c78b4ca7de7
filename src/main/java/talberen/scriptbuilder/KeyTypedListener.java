package talberen.scriptbuilder;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

class KeyTypedListener extends KeyAdapter{

	final ScriptBuilder2 builder;

	KeyTypedListener(ScriptBuilder2 builder) {
        this.builder = builder;
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// Keys already bound in the table's input maps are left to their actions
		KeyStroke keyStroke = KeyStroke.getKeyStroke(e.getKeyChar(), e.getModifiers());
	 	InputMap inputMap = this.builder.commandParamTable.getInputMap(JComponent.WHEN_FOCUSED);
		
	 	if (inputMap != null && inputMap.get(keyStroke) != null) return;
		inputMap = this.builder.commandParamTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		if (inputMap != null && inputMap.get(keyStroke) != null) return;
		
		KeyStroke characterStroke = KeyStroke.getKeyStrokeForEvent(e);
		if(e.getKeyChar() == '\r')
		{
			return;
		}
		if("\u0016".equals(new Character(e.getKeyChar()).toString()))
		{
			return;
			
		}
		
		
		// With no row selected, -1 is passed to getEditorAt. The returned editor must be a
		// DefaultCellEditor, or the cast throws.
		int selectedRow = this.builder.commandParamTable.getSelectedRow();
		DefaultCellEditor cellEditor = (DefaultCellEditor)((ParametersTableModel)this.builder.commandParamTable.getModel()).getEditorAt(selectedRow);
		cellEditor.getComponent().requestFocusInWindow();
	}
}
