/*
 * Enables the given delete-all-rows component only while the element table has rows, rechecking
 * after every table model event. TableRowEnableListenerB does the same for the rule table.
 */
package talberen;

import java.awt.Component;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableRowEnableListener
  implements TableModelListener
{
  final Component deleteAllRowsButton;
  final LayoutDialog owner;
  
  TableRowEnableListener(LayoutDialog owner, Component deleteAllRowsButton) {
    this.owner = owner;
    this.deleteAllRowsButton = deleteAllRowsButton;
  }
  
  public void tableChanged(TableModelEvent e)
  {
    this.deleteAllRowsButton.setEnabled(this.owner.elementTable.getRowCount() > 0);
  }
}
