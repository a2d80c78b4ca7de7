/*
 * Undoable record of deleting several scenario rows, keeping each deleted step together with its
 * former index. Undo puts each step back through ScenarioTableModel.insertStep and redo removes
 * them again through removeStep. Exceptions are logged rather than thrown.
 */
package talberen.scriptbuilder;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

import com.experitest.talberen.scenario.ScenarioStep;

public class DeleteRowsEdit extends AbstractUndoableEdit {
	private static Logger _log = Logger.getLogger(DeleteRowsEdit.class.getName());

	private ScenarioTableModel controller = null;

	private ArrayList<ScenarioStep> commands = null;

	/**
	 * Matched to commands by position: commands.get(i) was at rowIndexes[i].
	 */
	private int[] rowIndexes;

	public DeleteRowsEdit(ScenarioTableModel controller, int[] rowIndexes,
			ArrayList<ScenarioStep> commands) {
		this.controller = controller;
		this.commands = commands;
		this.rowIndexes = rowIndexes;
	}

	public void undo() {
		try {
			// super.undo throws when the edit can't be undone; the catch logs it and no rows are
			// inserted.
			super.undo();
			// Inserting in array order restores the layout when the indexes ascend; e.g. for
			// deleted rows {1,3}, inserting at 1 and then at 3 puts both back.
			for (int i = 0; i < this.rowIndexes.length; i++) {
				this.controller.insertStep(
						(ScenarioStep) this.commands.get(i), this.rowIndexes[i]);
			}
			_log.info("Undo delete (add) rows: "
					+ Arrays.toString(this.rowIndexes));
		} catch (Exception e) {
			_log.error("Failed to perform undo delete (add) rows: "
					+ Arrays.toString(this.rowIndexes), e);
		}
	}

	public void redo() {
		try {
			super.redo();
			// Removes from the last index backwards so that earlier removals don't shift indexes
			// still to be removed; for {1,3}, row 3 goes before row 1.
			for (int i = this.rowIndexes.length - 1; i > -1; i--) {
				this.controller.removeStep(this.rowIndexes[i]);
			}
			_log.info("Redo delete rows: " + Arrays.toString(this.rowIndexes));
		} catch (Exception e) {
			_log.error("Failed to perform redo delete rows: "
					+ Arrays.toString(this.rowIndexes), e);
		}
	}
}
