/*
 * Renames the current layout and saves it under the given name on a background thread. If the save
 * finished without an exception, it clears the dialog's changed flag; otherwise it shows the
 * error.
 */
package talberen;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class SaveLayoutWorker
  extends SwingWorker<Void, Void>
{
  final String name;
  final LayoutDialog owner;
  
  SaveLayoutWorker(LayoutDialog owner, String name)
  {
    super();
    this.owner = owner;
    this.name = name;
  }
  
  protected Void doInBackground() {
    this.owner.currentLayout.setName(this.name);
    this.owner.currentLayout.save(this.name);
    
    return null;
  }
  
  protected void done()
  {
    try
    {
      get();
      this.owner.clearChanged();
    } catch (InterruptedException interruptedException) {
    } catch (ExecutionException e) {
      this.owner.showError("Error Saving File", e);
    }
  }
}
