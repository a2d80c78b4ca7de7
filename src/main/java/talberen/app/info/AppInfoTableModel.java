/*
 * Read-only Swing table model over an AppInfoDialog. Rows come from the dialog's property list,
 * and the columns and headers from AppInfoDialog.columnNames. Each cell comes from the dialog's
 * valueAt. It keeps no copy, so every call reads the current dialog state.
 */
package talberen.app.info;

import javax.swing.table.AbstractTableModel;

class AppInfoTableModel extends AbstractTableModel {
  final AppInfoDialog dialog;

  AppInfoTableModel(AppInfoDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public int getRowCount() {
    return this.dialog.info.getPropertyCount();
  }

  @Override
  public int getColumnCount() {
    return AppInfoDialog.columnNames.length;
  }

  @Override
  public Object getValueAt(int row, int column) {
    return this.dialog.valueAt(row, column);
  }

  @Override
  public String getColumnName(int _col){
    return AppInfoDialog.columnNames[_col];
  }
}
