/*
 * On click, logs the action, turns off fit-to-window and unselects its toggle, and zooms the
 * canvas to 1.0. It then marks the 1x check icon, clears the 2x and 4x icons, and stores 1.0 in
 * the zoom model.
 */
package talberen.app.mainwindow;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActualSizeAction implements ActionListener {
  final MainFrame frame;

  ActualSizeAction(MainFrame _frame) {
    this.frame = _frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    TalbeRenAction.logAction("zoom1x1",this);
    this.frame.canvasPanel.setFitToWindow(false);
    this.frame.zoomToFitButton.setSelected(false);
    this.frame.canvasPanel.zoom(1.0D);
    this.frame.zoom1xLabel.setIcon(this.frame.checkboxSelectedIcon);
    this.frame.zoom2xLabel.setIcon(null);
    this.frame.zoom4xLabel.setIcon(null);
    this.frame.canvasPanel.getZoomModel().setZoomFactor(1.0D);
  }
}
