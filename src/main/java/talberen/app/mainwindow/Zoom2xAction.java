/*
 * On click, logs the action, turns off fit-to-window and unselects its toggle, and zooms the
 * canvas to 2.0. It then marks only the 2x check icon and stores 2.0 in the zoom model.
 */
package talberen.app.mainwindow;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Zoom2xAction implements ActionListener {
  final MainFrame frame;

  Zoom2xAction(MainFrame _frame) {
    this.frame = _frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    TalbeRenAction.logAction("zoom1x2",this);
    this.frame.canvasPanel.setFitToWindow(false);
    this.frame.zoomToFitButton.setSelected(false);
    this.frame.canvasPanel.zoom(2.0D);
    this.frame.zoom1xLabel.setIcon(null);
    this.frame.zoom2xLabel.setIcon(this.frame.checkboxSelectedIcon);
    this.frame.zoom4xLabel.setIcon(null);
    this.frame.canvasPanel.getZoomModel().setZoomFactor(2.0D);
  }
}
