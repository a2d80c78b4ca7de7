/*
 * Handles focus gained. If focus comes back from the parameter table's cell editor, the edit is
 * committed, focus moves on, and column 1 of the same row is selected again. If focus comes from
 * nowhere or from a child of the command combo, row 0, column 1 is selected when the table has
 * rows but no selection.
 */
package talberen.scriptbuilder;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusHandler extends FocusAdapter {

    final ScriptBuilder2 builder;

    FocusHandler(ScriptBuilder2 builder) {
        this.builder = builder;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent)
     */
    @Override
    public void focusGained(FocusEvent e) {
        Component opposite = e.getOppositeComponent();
        if (null != opposite
                && opposite == this.builder.commandParamTable.getEditorComponent()) {
            // The row is read before stopCellEditing so the same row can be selected again after
            // the edit ends.
            int selectedRow = this.builder.commandParamTable.getSelectedRow();
            this.builder.commandParamTable.getCellEditor().stopCellEditing();
            this.builder.commandParamTable.transferFocus();
            this.builder.commandParamTable.changeSelection(selectedRow, 1, false, false);

        } else if( null == opposite || this.builder.commandCombo==opposite.getParent() ) {
            boolean bHasRows = (0 < this.builder.commandParamTable.getRowCount());
            boolean bNotSelected = (-1 == this.builder.commandParamTable.getSelectedRow());
            if( bNotSelected && bHasRows )
            {
                this.builder.commandParamTable.changeSelection( 0, 1, false, false);
            }
        }
    }
}
