/*
 * Renders a latency column as centered text derived from the integer in the cell.
 */
package talberen.panels;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class LatencyCellRenderer extends DefaultTableCellRenderer
{
  final RemoteDevicesPanel panel;

  public LatencyCellRenderer(RemoteDevicesPanel panel)
  {
    this.panel = panel;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    JLabel cell = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    cell.setHorizontalAlignment(JLabel.CENTER);
    cell.setText("");

    Object valueObj = table.getValueAt(row, column);
    // A null value counts as -1, which shows as a blank cell.
    int intValue = valueObj == null ? -1 : ((Integer)valueObj).intValue();

    String str = null;

    // -1 shows blank, -2 shows Error, and any other number is shown with a unit. For example, 85
    // becomes "85 ms".
    if (intValue == -1) {
      str = "";
    }
    else if (intValue == -2) {
      str = "Error";
    }
    else {
      str = Integer.toString(intValue) + " ms";
    }
    cell.setText(str);
    cell.setToolTipText("Latency: " + intValue + " ms.");

    return cell;
  }
}
