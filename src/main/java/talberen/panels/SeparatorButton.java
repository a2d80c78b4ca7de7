/*
 * Button that paints a vertical separator line in ToolButton.lineColor, 17 pixels left of its
 * right edge, on top of its normal painting.
 */
package talberen.panels;

import java.awt.Graphics;

import javax.swing.JButton;

import talberen.app.widget.infra.ToolButton;

class SeparatorButton extends JButton {
    final ScreenFramePanel owner;

    SeparatorButton(ScreenFramePanel owner) {
        this.owner = owner;

    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int width = getWidth();
        width -= 17;
        g.setColor(ToolButton.lineColor);
        g.drawLine(width, 0, width, getHeight());
    }
}
