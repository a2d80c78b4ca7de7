package talberen.scriptbuilder;

import com.experitest.talberen.scenario.ScenarioStep;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

/**
 * Encapsulates an undo/redo event for table "add row" event.
 *
 */
public class AddRowUndoableEdit extends AbstractUndoableEdit{

	private static Logger _log = Logger.getLogger(AddRowUndoableEdit.class.getName());
	private ScenarioTableModel builder = null;	// table model
	private int rowIndex;

	/**
	 * Create an add row undoable.
	 * @param builder Script builder table model.
	 * @param startingIndex Index of the row that was added.
	 */
	public AddRowUndoableEdit(ScenarioTableModel builder, int startingIndex){
		this.builder = builder;
		this.rowIndex = startingIndex;
	}
	
	/**
	 * Undo the row addition by removing the row.
	 */
	public void undo() {
		// super.undo runs first so an edit that cannot be undone throws before the model changes.
		// Failures are logged, not rethrown.
		try{
			super.undo();
			builder.removeStep(rowIndex);
			_log.info("Undo add row (delete): "+rowIndex);
		}
		catch (Exception e) {
			_log.error("Failed to perform \"undo add row\" (delete) on row: "+rowIndex, e);
		}
	} 

	/**
	 * Redo the row addition by inserting an empty step.
	 */
	public void redo() {
		try{
			super.redo();
			// Redo inserts a new empty step, not the original step, so any content the row had is
			// not restored.
			builder.insertStep(new ScenarioStep(), rowIndex);
			_log.info("Undo add row (delete): "+rowIndex);
		}
		catch (Exception e) {
			_log.error("Failed to perform \"redo add row\" on row: "+rowIndex, e);
		}
	}
}
