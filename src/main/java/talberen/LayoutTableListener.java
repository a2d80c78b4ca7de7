/*
 * On every change to the rule table's model, enables the run-test and add-to-script buttons only
 * while the table has rows, and marks the layout as changed.
 */
package talberen;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class LayoutTableListener
  implements TableModelListener
{
  final LayoutDialog owner;
  
  LayoutTableListener(LayoutDialog owner) {
    this.owner = owner;
  }
  
  public void tableChanged(TableModelEvent e)
  {
    this.owner.runTestButton.setEnabled(this.owner.ruleTable.getRowCount() > 0);
    this.owner.addToScriptButton.setEnabled(this.owner.ruleTable.getRowCount() > 0);
    this.owner.setChanged();
  }
}
