/*
 * Undoable record of pasting a block of steps starting at rowIndex. Undo passes the index and the
 * pasted list to removeSteps, and redo inserts the same list again at that index with insertSteps.
 * The logs give the span as rowIndex to rowIndex+size-1; for example, three steps pasted at 5
 * cover rows 5 to 7.
 */
package talberen.scriptbuilder;

import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.apache.log4j.Logger;

import com.experitest.talberen.scenario.ScenarioStep;

public class PasteRowsEdit extends AbstractUndoableEdit {
	private static Logger _log = Logger.getLogger(PasteRowsEdit.class.getName());

	private ScenarioTableModel controller = null;

	private int rowIndex;

	/**
	 * Stored by reference rather than copied, and the same list object is inserted on every redo.
	 */
	private List<ScenarioStep> commands;

	public PasteRowsEdit(ScenarioTableModel controller, int rowIndex,
			List<ScenarioStep> commands) {
		this.controller = controller;
		this.rowIndex = rowIndex;
		this.commands = commands;
	}

	public void undo() {
		try {
			// Only CannotUndoException is caught, so other exceptions from removeSteps reach the
			// caller.
			super.undo();

			this.controller.removeSteps(this.rowIndex, this.commands);

			_log.info("Undo paste commands, starting from row: "
					+ this.rowIndex + ". E.g. delete rows: " + this.rowIndex
					+ " - " + (this.rowIndex + this.commands.size() - 1));
		} catch (CannotUndoException e) {
			_log.error(
					"Failed to perform \"undo paste rows\" (delete) on rows: "
							+ this.rowIndex + " - "
							+ (this.rowIndex + this.commands.size() - 1),
					e);
		}
	}

	public void redo() {
		// super.redo sits outside the try, so its CannotRedoException reaches the caller; the
		// catch covers only insertSteps.
		super.redo();
		try {
			this.controller.insertSteps(this.rowIndex, this.commands);
			_log.info("Redo paste rows: " + this.rowIndex + " - "
					+ (this.rowIndex + this.commands.size() - 1));
		} catch (CannotRedoException e) {
			_log.error(
					"Failed to redo paste rows: " + this.rowIndex + " - "
							+ (this.rowIndex + this.commands.size() - 1),
					e);
		}
	}
}
