/*
 * On click, zooms the canvas to 1.0, marks the 1x check icon and clears the 2x and 4x icons.
 * Unlike ActualSizeAction, it leaves fit-to-window, its toggle and the zoom model's factor
 * unchanged.
 */
package talberen.app.mainwindow;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuickActualSizeAction implements ActionListener {
  final MainFrame frame;

  QuickActualSizeAction(MainFrame _frame) {
    this.frame = _frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    TalbeRenAction.logAction("zoom1x1",this);
    this.frame.canvasPanel.zoom(1.0D);
    this.frame.zoom1xLabel.setIcon(this.frame.checkboxSelectedIcon);
    this.frame.zoom2xLabel.setIcon(null);
    this.frame.zoom4xLabel.setIcon(null);
  }
}
