/*
 * Cell renderer that keeps the default text and applies the shared highlight border. It tints
 * column 1 of any row whose parameter in ParametersTableModel's current command reports itself
 * invalid, using a darker pink when the row is selected.
 */
package talberen.scriptbuilder;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;
import talberen.app.widget.infra.HighlightCellRenderer;

class ErrorRowCellRenderer extends DefaultTableCellRenderer {

	private final java.awt.Color errorColor =  new Color(255, 215, 215);
	private final java.awt.Color selectedErrorColor =  new Color(230,190,190);

	final ScriptBuilder2 builder;

	ErrorRowCellRenderer(ScriptBuilder2 builder) {
        this.builder = builder;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent
	 * (javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable jtable, Object obj,
			boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
		JLabel label = (JLabel) super.getTableCellRendererComponent(jtable, obj,
				isSelected, hasFocus, rowIndex, columnIndex);

		HighlightCellRenderer.applyBorder(isSelected, hasFocus, label);
		// The background is reset on every call because the renderer component is reused from cell
		// to cell. Without the reset, an error tint would carry over to later valid rows.
		label.setBackground(isSelected ? jtable.getSelectionBackground()
				: jtable.getBackground());

		ScenarioStep command = ParametersTableModel.getInstance().getCommand();

		// The view row is converted to a model row so that a sorted or filtered table still finds
		// the matching parameter. The current command must be non-null and must hold a parameter
		// at that model index.
		int selectedRowIndex = jtable.convertRowIndexToModel(rowIndex);

		StepParameter param = (StepParameter) command.getParameters()
				.get(selectedRowIndex);

		if (false == param.isValid() && 1 == columnIndex)
		{
			label.setBackground(isSelected?this.selectedErrorColor:this.errorColor);
		}

		return label;
	}
}
