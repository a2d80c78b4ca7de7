/*
 * Panel that paints one `BufferedImage` unscaled at its top-left corner on a white background.
 * Setting an image resizes the panel to the image's dimensions and repaints it. A null image keeps
 * the current size and paints only the background. The preferred size is the image size, or 0×0
 * when there is no image.
 */
package talberen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panel to display an image
 */
public class ImagePanel extends JPanel {
    private BufferedImage image = null;

    public ImagePanel(BufferedImage img) {
        super();
        setBackground(Color.white);
        setImage(img);
    }

    public void setImage(BufferedImage img) {
        image = img;
        // With a null image the previous size stays in place. Only `getPreferredSize` drops to
        // zero.
        if (image != null) {
            setSize(img.getWidth(), img.getHeight());
        }
        repaint();
    }

    /**
     * Paints window in response to paint method invoked by the windows manager
     *
     * @param g Graphics object that paints window
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.white);
        // Draws a white outline around the whole panel before the image is drawn on top.
        g2.drawRect(0, 0, getWidth(), getHeight());

        if (image == null) {
            return;
        }

        if (image != null) {
            g2.drawImage(image, 0, 0, null);
        }
    }

    @Override
    public Dimension getPreferredSize() {
        // Reporting 0×0 without an image lets layouts collapse the panel until an image is set.
        int width = 0, height = 0;
        if (image != null) {
            width = image.getWidth();
            height = image.getHeight();
        }
        return new Dimension(width, height);
    }
}
