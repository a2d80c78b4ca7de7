/*
 * Undoable record of moving one scenario row down by one place. Redo repeats moveStepDown on the
 * stored index. Undo moves the row now at index+1 back up, so a row moved from 2 to 3 is restored
 * by moving row 3 up. Exceptions are only logged.
 */
package talberen.scriptbuilder;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

public class MoveRowDownEdit extends AbstractUndoableEdit {
	private static Logger _log = Logger.getLogger(MoveRowDownEdit.class.getName());

	private ScenarioTableModel controller = null;

	private int rowIndex;

	public MoveRowDownEdit(ScenarioTableModel controller, int rowIndex) {
		this.controller = controller;
		this.rowIndex = rowIndex;
	}

	public void undo() {
		try {
			// If super.undo throws because the edit can't be undone, the catch logs it and nothing
			// moves.
			super.undo();

			this.controller.moveStepUp(this.rowIndex + 1);
			_log.info("Undo move row " + this.rowIndex + " down " + "(move row "
					+ (this.rowIndex + 1) + " up).");
		} catch (Exception e) {
			_log.error(
					"Failed to perform \"undo add row\" (delete) on row: "
							+ this.rowIndex,
					e);
		}
	}

	public void redo() {
		try {
			super.redo();
			// Runs after super.redo, so a refused redo leaves the row in place.
			this.controller.moveStepDown(this.rowIndex);
			_log.info("Redo move row down: " + this.rowIndex);
		} catch (Exception e) {
			_log.error(
					"Failed to perform redo move row: " + this.rowIndex
							+ " down.",
					e);
		}
	}
}
