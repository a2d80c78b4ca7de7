/*
 * Table model for the device dialog that shows one row per enabled command of the dialog's
 * document, with the step in the first column and its input value in the second. Only the second
 * column is editable, and edits are stored in the dialog's values map rather than in the step.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;
import com.experitest.utils.Messages;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
class InputTableModel extends AbstractTableModel {
	InputTableModel(DeviceSelectionDialog owner2) {
		owner = owner2;
	}

	public final String[] columnNames = Messages
			.getStringArray("manualInput.InputTable.ColumnNames[]");

	final DeviceSelectionDialog owner;

	@Override
	public int getRowCount() {
		return owner.owner.countEnabledCommands();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ScenarioStep step = owner.owner.getEnabledCommand(rowIndex);

		if (columnIndex == 0) {
			return step;
		}

		// A pending edit for the row takes precedence; without one, the cell shows the first input
		// parameter's value, or an empty string if there is none.
		if (owner.values.containsKey(rowIndex)) {
			return owner.values.get(rowIndex);
		}

		ArrayList<StepParameter> params = step.getParameters();

		for (StepParameter param : params) {
			if (param.isInput()) {
				return param.getValue();
			}
		}
		return "";
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return (columnIndex == 1);
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		owner.values.put(row, String.valueOf(value));
	}
}
