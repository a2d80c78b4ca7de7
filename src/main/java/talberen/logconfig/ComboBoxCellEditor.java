package talberen.logconfig;

import talberen.app.widget.infra.StyledTable;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/*
 * Helper class for editing a combo box.
 */
class ComboBoxCellEditor extends DefaultCellEditor 
{
	/** 
	 * @see DefaultCellEditor(javax.swing.JComboBox)
	 */
	public ComboBoxCellEditor(Object[] items) 
	{
		// The same combo box is reused for every cell this editor handles.
		super(new JComboBox(items));
	}

	/** 
	 * @see Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
	{
		// The cast relies on the constructor always building a JComboBox as the editor component.
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		((JComboBox)c).setBorder(StyledTable.paddingBorder);
		return c;
	}
}
