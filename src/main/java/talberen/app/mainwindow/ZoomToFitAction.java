/*
 * Logs the click and applies the zoom-to-fit toggle's state to the canvas.
 */
package talberen.app.mainwindow;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomToFitAction implements ActionListener {
  final MainFrame frame;

  ZoomToFitAction(MainFrame _frame) {
    this.frame = _frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    TalbeRenAction.logAction("zoomToFit", this);
    // The button's current selection sets the fit mode. When it is selected, a fit factor is
    // computed and stored in the zoom model. When it is not, fit mode is only cleared and the
    // factor stays as it was.
    this.frame.canvasPanel.setFitToWindow(this.frame.zoomToFitButton.isSelected());
    if (this.frame.zoomToFitButton.isSelected()) {
      double zoom = this.frame.canvasPanel.computeFitZoom();
      this.frame.canvasPanel.getZoomModel().setZoomFactor(zoom);
    }
  }
}
