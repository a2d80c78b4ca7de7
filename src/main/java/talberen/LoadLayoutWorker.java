/*
 * Loads the layout named by the combo box selection into a new LayoutDocument on a background
 * thread. On the event thread it then makes that document the current layout, binds it and
 * refreshes the dialog.
 */
package talberen;

import com.experitest.image.layoutTest.LayoutDocument;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

class LoadLayoutWorker
  extends SwingWorker
{
  final LayoutDialog owner;
  
  LoadLayoutWorker(LayoutDialog owner) {
    super();
    this.owner = owner;
  }
  
  protected LayoutDocument createLayoutTest()
  {
    LayoutDocument result = new LayoutDocument();
    result.load(this.owner.layoutCombo.getSelectedItem().toString());
    result.setName(this.owner.layoutCombo.getSelectedItem().toString());
    return result;
  }
  
  public void done()
  {
    try {
      this.owner.currentLayout = ((LayoutDocument)get());
      this.owner.bindLayout();
      // The clear is posted behind events already on the event queue, so the changed flag is reset
      // only after they have run.
      SwingUtilities.invokeLater(new LoadLayoutDoneRunnable(this));
    } catch (InterruptedException interruptedException) {
    } catch (ExecutionException e) {
      // A failed load keeps the previous current layout and reports the cause wrapped in a new
      // ExecutionException.
      this.owner.showError("Error Loading File " + this.owner.layoutCombo.getSelectedItem().toString(), new ExecutionException("Failed to load file", e));
    }
    
    // Runs whether the load succeeded, failed or was interrupted.
    this.owner.invalidateAll();
  }
  
  protected Object doInBackground()
  {
    return createLayoutTest();
  }
}
