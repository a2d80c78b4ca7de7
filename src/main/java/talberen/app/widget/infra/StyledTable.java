/*
 * Gives tables one style: configure sets row height, grid, selection color and a header with a
 * bottom line and SortHeaderRenderer. It works on any JTable, and both StyledTable constructors
 * call it after the superclass has built the table.
 */
package talberen.app.widget.infra;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import talberen.lnf.LnfProperties;

public class StyledTable extends JTable {

	/**
	 * Read when configure runs, so changing it affects only tables configured afterwards.
	 */
	public static int rowHeight = 24;
	public static TableCellRenderer plainRenderer = new TextCellRenderer();
	public static TableCellRenderer highlightRenderer = new HighlightCellRenderer();
	public static TableCellRenderer labelRenderer = new TextCellRenderer();
	public static final Border paddingBorder = BorderFactory.createEmptyBorder(0, 7, 0, 0); 

	public StyledTable() {
		super();

		configure(this);
	}

	public StyledTable(TableModel model) {
		super(model);

		configure(this);
	}

	public static void configure(JTable table) {
		table.setAutoscrolls(true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		table.setRowHeight(rowHeight);
		table.setRowMargin(1);
		table.setShowGrid(true);
		table.setFillsViewportHeight(true);
		table.setBorder(BorderFactory.createEmptyBorder());
		table.setSelectionBackground(LnfProperties.getInstance().getSelectionColor());

		JTableHeader header = table.getTableHeader();
		header.setResizingAllowed(true);
		header.setReorderingAllowed(false);
		header.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(0, 0, 0, 0), 
				BorderFactory.createMatteBorder(0, 0, 1, 0, LnfProperties.getInstance().getLineColor())));
		header.setBackground(LnfProperties.getInstance().getTableHeaderBackground());
		// A new renderer per header, since each keeps its header to count columns for the divider.
		header.setDefaultRenderer(new SortHeaderRenderer(header));
	}
}
