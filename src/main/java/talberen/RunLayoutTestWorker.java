/*
 * Evaluates the current layout test on a background thread and turns the result map into a message
 * dialog on the event thread. Each top-level entry is a relation whose inner map holds rule
 * outcomes. A relation passes only when every remaining value reads as true, and the dialog lists
 * passing and failing test names plus each relation's map.
 */
package talberen;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

class RunLayoutTestWorker
  extends SwingWorker
{
  final LayoutDialog owner;
  
  RunLayoutTestWorker(LayoutDialog owner) {
    super();
    this.owner = owner;
  }
  
  protected Map<String, Map<String, ?>> collectResults()
  {
    if (this.owner.currentLayout == null) {
      // With no layout the result is null, and done() then shows nothing.
      return null;
    }
    // Test elements are set up on the layout before evaluate runs.
    this.owner.initLayoutTestElements(this.owner.currentLayout);
    return this.owner.currentLayout.evaluate();
  }
  
  public void done()
  {
    try {
      Map results = (Map)get();
      if (results == null) {
        return;
      }
      StringBuilder sb = new StringBuilder();
      StringBuilder success = new StringBuilder();
      StringBuilder fail = new StringBuilder();
      boolean allPassed = true;
      for (Map.Entry resultEntry : (Set<Map.Entry>)results.entrySet()) {
        ((Map)resultEntry.getValue()).remove("Layout_elements");
        String testName = (String)((Map)resultEntry.getValue()).remove("Layout");
        sb.append("Relation ").append((String)resultEntry.getKey()).append(" = ").append(String.valueOf(resultEntry.getValue())).append('\n');
        boolean passed = true;
        for (Map.Entry ruleEntry : (Set<Map.Entry>)((Map)resultEntry.getValue()).entrySet()) {
          // Boolean.valueOf gives true only for the text "true" in any case, so values such as
          // "false", "1" or "yes" all fail the rule.
          if (("Layout_elements".equals(((String)ruleEntry.getKey()).toString())) || (Boolean.valueOf(ruleEntry.getValue().toString()).booleanValue()))
            continue;
          // One failing rule marks both this relation and the whole run as failed; later rules
          // change nothing.
          allPassed = passed = false;
        }
        if (passed) {
          success.append(' ').append(testName);
        } else {
          fail.append(' ').append(testName);
        }
      }
      // An empty result map counts as all passed. JOptionPane type 1 is an information message and
      // type 2 a warning.
      if (allPassed) {
        JOptionPane.showMessageDialog(this.owner.getContentPane(), sb.toString(), "Success: all tests passed for Layout test '" + this.owner.currentLayout.getName() + "'", 1);
      }
      else {
        JOptionPane.showMessageDialog(this.owner.getContentPane(), "Tests that passed: " + success.toString() + "\n Tests that didn't pass: " + fail.toString() + "\n\n" + sb.toString(), "Not all tests passed for Layout test '" + this.owner.currentLayout.getName() + "'", 2);
      }
    }
    catch (InterruptedException interruptedException)
    {
    } catch (ExecutionException e) {
      // Exceptions thrown by evaluate arrive wrapped in ExecutionException; an interrupted wait is
      // ignored.
      this.owner.showError("Error Running Test", e);
    }
  }
  
  protected Object doInBackground() {
    return collectResults();
  }
}
