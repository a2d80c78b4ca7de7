/*
 * On click, zooms the canvas to 4.0, marks the 4x check icon and clears the 1x and 2x icons.
 * Unlike Zoom4xAction, it leaves fit-to-window, its toggle and the zoom model's factor unchanged.
 */
package talberen.app.mainwindow;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuickZoom4xAction implements ActionListener {
  final MainFrame frame;

  QuickZoom4xAction(MainFrame _frame) {
    this.frame = _frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    TalbeRenAction.logAction("zoom1x4",this);
    this.frame.canvasPanel.zoom(4.0D);
    this.frame.zoom1xLabel.setIcon(null);
    this.frame.zoom2xLabel.setIcon(null);
    this.frame.zoom4xLabel.setIcon(this.frame.checkboxSelectedIcon);
  }
}
