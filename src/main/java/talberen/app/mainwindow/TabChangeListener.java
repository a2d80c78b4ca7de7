/*
 * Hides the status panel when the first tab of testDebugTabs is selected and shows it for any
 * other tab.
 */
package talberen.app.mainwindow;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener {
  final MainFrame frame;

  TabChangeListener(MainFrame _frame) {
    this.frame = _frame;
  }

  @Override
  public void stateChanged(ChangeEvent e) {
    if (this.frame.testDebugTabs.getSelectedIndex() == 0) {
      this.frame.statusPanel.setShow(false);
    } else {
      this.frame.statusPanel.setShow(true);
    }

  }
}
