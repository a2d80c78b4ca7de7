/*
 * Turns the selected scenario step into a coordinate click. The action registers itself with the
 * script runner when it is built, so prepareRun switches it off for a run and onResume restores
 * it. Between runs, onSelectionChanged decides whether it is enabled. performAction takes the
 * step's stored x and y, gives them to the command converter, then refreshes and reselects that
 * table row.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.AppController;
import com.experitest.talberen.scenario.CommandConverter;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.utils.Messages;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Action;

public class ChangeToClickCoordinateAction extends TalbeRenAction implements ScenarioListener, ActionHandler {
	/**
	 * Built eagerly when the class loads, so the constructor's ScriptRunner registration happens
	 * at that moment.
	 */
	private static ChangeToClickCoordinateAction instance = new ChangeToClickCoordinateAction();
	
	public static ChangeToClickCoordinateAction getInstance() {
		return instance;
	}
	public void onRowsChanged() {
	}

	@Override
	public void onRowCountChanged(int rowCount) {
	}
	
	public void onNameChanged(String name) {
	}
	public void onTitleChanged(String title) {
	}
	public void onCommandsChanged() {
	}
	public void onSceneChanged() {
	}

	/**
	 * Enabled only for a selected step with non-negative x and y that is not already
	 * clickCoordinate; -1 means no row is selected.
	 */
	public void onSelectionChanged(int rowCount) {
		if (rowCount == -1) {
			setEnabled(false);
			return;
		}

		ScenarioStep step = ScenarioTableModel.getInstance().getSelectedStep();

		if (step == null) {
			setEnabled(false);
			return;
		}
		if (step.getX() < 0 || step.getY() < 0 || step.getMethod().equals("clickCoordinate")) {
			setEnabled(false);
			return;
		}

		setEnabled(true);
	}
	
	private ChangeToClickCoordinateAction() {
		super(Messages.getString("change.To.Click.Coordinate.Action.text"), "ChangeCoordinateAction"); //$NON-NLS-1$

		ScriptRunner.getInstance().addListener(this);

		putValue(Action.SHORT_DESCRIPTION, getName());
		setEnabled(false);
	}
	
	@Override
	public void performAction(ActionEvent e) {
		ScenarioStep step = ScenarioTableModel.getInstance().getSelectedStep();
		
		int x = step.getX();
		int y = step.getY();
		
		// Passes x, y, 1, null and the step itself, and the step object is converted in place.
		CommandConverter.getInstance().convertToClick(x, y, 1, null, step);
		
		ScenarioTableModel.getInstance().fireTableRowsUpdated(
				ScenarioTableModel.getInstance().getSelectedRowIndex(),
				ScenarioTableModel.getInstance().getSelectedRowIndex());
		
		AppController.getInstance().selectStep(ScenarioTableModel.getInstance().getSelectedRowIndex());
		// Switched off because the step's method is now clickCoordinate, which onSelectionChanged
		// would reject.
		setEnabled(false);
	}
	
	/**
	 * Enabled state saved by prepareRun and restored as-is by onResume, instead of being
	 * recomputed from the selection.
	 */
	private boolean wasEnabled = false;
	
	@Override
	public boolean prepareRun() {
		wasEnabled = isEnabled();
		setEnabled(false);
		return true;
	}
	@Override
	public void onResume() {
		setEnabled(wasEnabled);
	}
	@Override
	public void onExecutionData(int order, Map<String, Object> data) {
	}
	@Override
	public void stop() {
	}
	@Override
	public void onRunFinished() {
	}
}
