/*
 * Enables the given delete-all-rows component only while the rule table has at least one row,
 * rechecking the count after each table model event it receives.
 */
package talberen;

import java.awt.Component;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableRowEnableListenerB
  implements TableModelListener
{
  final Component deleteAllRowsButton;
  final LayoutDialog owner;
  
  TableRowEnableListenerB(LayoutDialog owner, Component deleteAllRowsButton) {
    this.owner = owner;
    this.deleteAllRowsButton = deleteAllRowsButton;
  }
  
  public void tableChanged(TableModelEvent e)
  {
    this.deleteAllRowsButton.setEnabled(this.owner.ruleTable.getRowCount() > 0);
  }
}
