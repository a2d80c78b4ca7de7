/*
 * Handles keys typed in the console's script area. Up on the first line replaces the script with
 * the previous history entry, and Down on the last line replaces it with the next one; both apply
 * only while no completion popup is open. Ctrl+Enter presses the run button. The console's script
 * area, history and run button must all be set before any key event arrives.
 */
package talberen;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.Element;

class ConsoleKeyListener 
implements KeyListener {
  final JavaScriptConsoleDialog console;

  ConsoleKeyListener(JavaScriptConsoleDialog console) {
    this.console = console;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    // The caret offset is mapped to a line through the document's root element, whose children are
    // the lines, so index 0 means the first line.
    int caretPosition = console.scriptArea.getCaret().getDot();
    Element rootElement = console.scriptArea.getDocument().getDefaultRootElement();
    
    if (console.scriptArea.popup == null && e.getKeyCode() == KeyEvent.VK_UP &&
        rootElement.getElementIndex(caretPosition) == 0 &&
        console.history.size() > 0) {
      // switch to a previous script from history.
      String script = console.history.previous();
      console.scriptArea.setText(script);
      // Putting the caret at offset 0 keeps it on the first line, so pressing Up again steps
      // further back in the history.
      console.scriptArea.setCaretPosition(0);
    }
    else if (console.scriptArea.popup == null && e.getKeyCode() == KeyEvent.VK_DOWN &&
        rootElement.getElementIndex(caretPosition) == rootElement.getElementCount()-1 &&
        console.history.size() > 0) {
      // switch to a next script from history.
      String script = console.history.next();
      console.scriptArea.setText(script);
    }
  }

  @Override
  public void keyReleased(KeyEvent e) {
  }

  @Override
  public void keyTyped(KeyEvent e) {
    // Ctrl+Enter runs the script
    if (e.getKeyChar() == KeyEvent.VK_ENTER && e.isControlDown()) {
      // doClick goes through the button's installed action, so Ctrl+Enter runs the script exactly
      // as clicking Run does.
      console.runButton.doClick();
      return;
    }
  }
}
