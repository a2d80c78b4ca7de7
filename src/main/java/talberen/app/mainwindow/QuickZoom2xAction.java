/*
 * On click, zooms the canvas to 2.0, marks the 2x check icon and clears the 1x and 4x icons.
 * Unlike Zoom2xAction, it leaves fit-to-window, its toggle and the zoom model's factor unchanged.
 */
package talberen.app.mainwindow;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuickZoom2xAction implements ActionListener {
  final MainFrame frame;

  QuickZoom2xAction(MainFrame _frame) {
    this.frame = _frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    TalbeRenAction.logAction("zoom1x2",this);
    this.frame.canvasPanel.zoom(2.0D);
    this.frame.zoom1xLabel.setIcon(null);
    this.frame.zoom2xLabel.setIcon(this.frame.checkboxSelectedIcon);
    this.frame.zoom4xLabel.setIcon(null);
  }
}
