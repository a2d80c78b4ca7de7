/*
 * Marks the layout dialog as changed on each tableCellEditor property change, which JTable fires
 * as it installs or removes a cell editor.
 */
package talberen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TableCellEditorListener
  implements PropertyChangeListener
{
  final LayoutDialog owner;
  
  TableCellEditorListener(LayoutDialog owner) {
    this.owner = owner;
  }
  
  public void propertyChange(PropertyChangeEvent evt)
  {
    if ("tableCellEditor".equals(evt.getPropertyName())) {
      this.owner.setChanged();
    }
  }
}
