/*
 * Starts OCR of the element's area of its source image when the refresh button is pressed, and
 * disables the button until OcrTask finishes and re-enables it. If the element's color filter is
 * enabled, the filter is passed as a 0x-prefixed hex string together with its color tolerance;
 * otherwise null and -1 are passed.
 */
package talberen.panels;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import talberen.actions.TalbeRenAction;

class TextRefreshListener implements ActionListener
{
    final ElementDialog panel;

    TextRefreshListener(ElementDialog elementPanel)
    {
        panel = elementPanel;
    }

    public void actionPerformed(ActionEvent ae)
    {
        TalbeRenAction.logAction("textRefreshButton", this);
        // Recognize the text in the element's area, with a two pixel margin.
        final BufferedImage source = panel.getElement().getImageModel().getSourceImage();
        // Without a source image nothing happens and the button stays enabled.
        if (source == null)
            return;
        // Only the left and top edges are clamped, while the size always grows by 4. For example,
        // an element at x 1 that is 10 wide gives x 0 and width 14.
        int x = panel.getElement().getImageModel().getX() - 2;
        if (x < 0)
            x = 0;
        int y = panel.getElement().getImageModel().getY() - 2;
        if (y < 0)
            y = 0;
        final Rectangle textBounds = new java.awt.Rectangle(x, y, panel.getElement().getImageModel().getImage().getWidth() + 4, panel.getElement().getImageModel().getImage().getHeight() + 4);
        String cf1 = null;
        int distance1 = -1;
        if (panel.getElement().isColorFilterEnabled())
        {
            // The hex string is not zero-padded and is lowercase, so filter color 0x00FF00 becomes
            // "0xff00".
            cf1 = "0x" + Integer.toString(panel.getElement().getFilterColor(), 16);
            distance1 = panel.getElement().getColorTolerance();
        }
        final String cf = cf1;
        final int d = distance1;
        panel.refreshTextButton.setEnabled(false);

        // Use a background thread to OCR the image.
        new OcrTask(this, source, textBounds, cf, d).execute();
    }
}
