/*
 * Undoable edit recording one parameter-cell change as its row, column, old value and new value.
 * Undo and redo each hand the matching value to a CellValueApplier and block until the event
 * thread has applied it, then update the base edit state.
 */
package talberen.scriptbuilder;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;
import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

import com.experitest.logging.LogFactory;

public class CellValueEdit extends AbstractUndoableEdit {
	protected static Logger _log = LogFactory.getLogger(CellValueEdit.class);

	private final Object oldValue;

	private final Object newValue;

	/**
	 * Index into the scenario's step list; column indexes that step's parameter list.
	 */
	final int row;

	final int column;

	public CellValueEdit(int row, int collumn, Object oldValue,
			Object newValue) {
		this.row = row;
		this.column = collumn;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	private void applyValue(Object oldOrNewValue) {
		try {
			// invokeAndWait throws an Error when called on the event dispatch thread itself, so
			// undo and redo must come from another thread.
			SwingUtilities.invokeAndWait(new CellValueApplier(this, oldOrNewValue));
		} catch (InvocationTargetException e) {
			// A failure is only logged; the caller still goes on to update the undo/redo state.
			_log.error("Unable to change the parameter");
		} catch (InterruptedException e) {
			_log.error("Unable to change the parameter");
		}
	}

	public void redo() {
		applyValue(this.newValue);
		// The base class redo runs after the value is applied.
		super.redo();
	}

	public void undo() {
		applyValue(this.oldValue);
		super.undo();
	}
}
