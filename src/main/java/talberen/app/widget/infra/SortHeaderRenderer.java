/*
 * Renders each header cell as a fresh label inside a CellPanel, using the look-and-feel header
 * font and color. The column holding the table's first sort key also gets an arrow icon after its
 * text. A right-hand divider goes on every column except the last.
 */
package talberen.app.widget.infra;

import java.awt.Component;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import talberen.actions.TalbeRenAction;
import talberen.lnf.LnfProperties;
import com.experitest.talberen.NamedValue;

final class SortHeaderRenderer extends DefaultTableCellRenderer {

	/**
	 * Two pixels of top and bottom space plus a 1-pixel right line in the look-and-feel line
	 * color, one instance shared by every cell this renderer paints.
	 */
	private final Border cellBorder = BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(2, 0, 2, 0),
			BorderFactory.createMatteBorder(0, 0, 0, 1, LnfProperties.getInstance().getLineColor()));

	final JTableHeader header;

	SortHeaderRenderer(JTableHeader header) {
		this.header = header;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) 
	{
		JLabel label = new JLabel();
		if (value instanceof NamedValue) {
			label.setText(((NamedValue)value).getDisplayText());
		} else {
			label.setText((value == null) ? "" : value.toString());
		}
		label.setForeground(LnfProperties.getInstance().getForegroundColor());
		label.setFont(LnfProperties.getInstance().getTableHeaderFont());
		label.setHorizontalAlignment(SwingConstants.LEADING);
		label.setBorder(BorderFactory.createEmptyBorder(2, 7, 2, 4));
		label.setIcon(sortIcon(table, column));
		label.setIconTextGap(8);
		// The leading text position puts the sort icon after the text, 8 pixels away.
		label.setHorizontalTextPosition(SwingConstants.LEADING);

		CellPanel p = new CellPanel(table, value, isSelected, hasFocus, row, column, label);
		p.setBackground(getBackground());

		// the separator border is drawn on every column except the last one
		boolean isLastColumn = (column < header.getColumnModel().getColumnCount() - 1);
		if (isLastColumn) {
			p.setBorder(cellBorder);
		}
		
		return p;
	}

	private Icon sortIcon(JTable table, int column) {
		SortOrder columnSortOrder = getColumnSortOrder(table, column);

		if (SortOrder.UNSORTED == columnSortOrder) {
			return null;
		}

		ImageIcon sortDown = TalbeRenAction.loadIcon("/talberen/resources/sort_down");
		ImageIcon sortUp = TalbeRenAction.loadIcon("/talberen/resources/sort_up");

		// Ascending shows sort_down and descending shows sort_up.
		return (SortOrder.ASCENDING == columnSortOrder) ? sortDown : sortUp;
	}

	/**
	 * Only the first sort key counts, and its model column is compared with the view column
	 * converted to model index, so it still matches when view and model order differ; without a
	 * table, a row sorter or any sort keys the result is UNSORTED.
	 */
	private SortOrder getColumnSortOrder(JTable table, int column) {
		if ((table == null) || (table.getRowSorter() == null)) {
			return SortOrder.UNSORTED;
		}

		@SuppressWarnings("unchecked")
		List<RowSorter.SortKey> sortKeys = (List<RowSorter.SortKey>) table.getRowSorter().getSortKeys();

		if (sortKeys.size() > 0) {
			RowSorter.SortKey primarySortKey = sortKeys.get(0);

			if (primarySortKey.getColumn() == table.convertColumnIndexToModel(column)) {
				return primarySortKey.getSortOrder();
			}
		}

		return SortOrder.UNSORTED;
	}
}
