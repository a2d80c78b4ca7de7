/*
 * Undoable edit for changing, or adding, the scenario step at one row of a ScenarioTableModel.
 * Undo puts back the old step and redo the new one, each by removing the row, inserting the step
 * at the same index, and selecting that row. Any exception, including the superclass refusing an
 * undo or redo in the wrong state, is logged rather than thrown.
 */
package talberen.scriptbuilder;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

import com.experitest.talberen.scenario.ScenarioStep;

/**
 * This class is used in order to perform undo and redo operation on the
 * scenarios's commands
 * 
 * 
 */
public class RowChangeEdit extends AbstractUndoableEdit {
	private static Logger _log = Logger.getLogger(RowChangeEdit.class.getName());
	
	private ScenarioTableModel owner = null;

	private int rowIndex;

	private ScenarioStep oldCommand;

	private ScenarioStep newCommand;

	public RowChangeEdit(ScenarioTableModel owner, int rowIndex,
			ScenarioStep oldCommand, ScenarioStep newCommand) {
		this.owner = owner;
		this.rowIndex = rowIndex;
		this.oldCommand = oldCommand;
		this.newCommand = newCommand;
	}

	@Override
	public void undo() {
		try {
			// super.undo() runs first, so an edit that cannot be undone throws before the table is
			// touched.
			super.undo();
			// Removing and then inserting at the same index keeps the step at rowIndex, so
			// repeated undo and redo swap the same position.
			this.owner.removeStep(rowIndex);
			this.owner.insertStep(this.oldCommand, rowIndex);
			this.owner.selectRow(rowIndex);
			_log.info("Undo change (or add) command in row: " + rowIndex);
		} catch (Exception ex) {
			_log.error("Failed to perform undo change (or add) command on row: " + rowIndex, ex);
		}
	}

	@Override
	public void redo() {
		try {
			super.redo();
			this.owner.removeStep(rowIndex);
			this.owner.insertStep(this.newCommand, rowIndex);
			this.owner.selectRow(rowIndex);
			_log.info("Redo change (or add) command in row: " + rowIndex);
		} catch (Exception ex) {
			_log.error("Failed to perform redo change (or add) command on row: " + rowIndex, ex);
		}
	}
}
