package talberen.scriptbuilder;

import java.awt.Point;
import java.awt.event.MouseEvent;

import talberen.app.widget.infra.ToolButton;

@SuppressWarnings("serial")
class CodePanelHelpButton extends ToolButton {
  final CodePanel panel;

  CodePanelHelpButton(CodePanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * Shows the tooltip 400 pixels to the left of the button.
   */
  @Override
  public Point getToolTipLocation(MouseEvent event) {
    // The point is relative to the button, so the tooltip starts 400 pixels left of its left edge.
    return new Point(-400, 0);
  }

}
