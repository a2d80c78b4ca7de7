/*
 * Undoable record of moving one row up by one place: redo moves the stored index up again, and
 * undo moves the row now at index-1 back down. For example, row 4 moved up lands at 3, so undo
 * calls moveStepDown(3).
 */
package talberen.scriptbuilder;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

public class MoveRowUpEdit extends AbstractUndoableEdit {
	private static Logger _log = Logger.getLogger(MoveRowUpEdit.class.getName());

	private ScenarioTableModel controller = null;

	private int rowIndex;

	public MoveRowUpEdit(ScenarioTableModel controller, int rowIndex) {
		this.controller = controller;
		this.rowIndex = rowIndex;
	}

	public void undo() {
		try {
			super.undo();
			// Runs only if super.undo accepted the undo; otherwise the exception is logged.
			this.controller.moveStepDown(this.rowIndex - 1);
			_log.info("Undo move row " + this.rowIndex + " up " + "(move row "
					+ (this.rowIndex - 1) + " down)");
		} catch (Exception e1) {
			_log.error(
					"Failed to perform undo move row " + this.rowIndex + " up.",
					e1);
		}
	}

	public void redo() {
		try {
			// super.redo comes first, so a CannotRedoException skips the move and is logged.
			super.redo();
			this.controller.moveStepUp(this.rowIndex);
			_log.info("Redo move row up: " + this.rowIndex);
		} catch (Exception e1) {
			_log.error(
					"Failed to perform redo move row: " + this.rowIndex + " up.",
					e1);
		}
	}
}
