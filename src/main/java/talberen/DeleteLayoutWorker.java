/*
 * Deletes the layout chosen in the owner's combo box on a background thread. Then, on the event
 * thread, it removes that entry, clears the current layout, and rebinds and refreshes the dialog.
 */
package talberen;

import javax.swing.SwingWorker;

class DeleteLayoutWorker
  extends SwingWorker<Void, Void>
{
  final LayoutDialog owner;
  
  DeleteLayoutWorker(LayoutDialog owner) {
    super();
    this.owner = owner;
  }
  
  protected Void doInBackground() {
    this.owner.currentLayout.delete(this.owner.layoutCombo.getSelectedItem().toString());
    return null;
  }
  
  protected void done()
  {
    this.owner.layoutCombo.removeItem(this.owner.layoutCombo.getSelectedItem());
    this.owner.currentLayout = null;
    this.owner.bindLayout();
    this.owner.invalidateAll();
  }
}
