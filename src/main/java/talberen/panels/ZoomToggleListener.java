/*
 * Switches the screen panel's zoom on or off from a toggle and applies the new state. When zoom is
 * turned off, a panel larger than the fitted image size is shrunk to that size and repacked. The
 * panel is validated and repainted in either case.
 */
package talberen.panels;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ZoomToggleListener implements ItemListener
{
    final ScreenFramePanel panel;

    ZoomToggleListener(ScreenFramePanel screenFramePanel)
    {
        panel = screenFramePanel;
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Toggle zoom setting.
        panel.zoomEnabled = 1 == e.getStateChange();

        // Apply the new zoom state.
        panel.applyZoom();

        // Without zoom, shrink the frame to fit into 80% of the screen if it is larger.
        if (!panel.zoomEnabled)
        {
            // The scale fits the image within 80% of the screen on both axes. For example, a
            // 1000x2000 image on a 1920x1080 screen gives min(1.536, 0.432) = 0.432 and a 432x864
            // target size.
            Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
            double scale = Math.min(((double) sd.width * 0.8) / (double) panel.screenWindow.getImageSize().width,
                    ((double) sd.height * 0.8) / (double) panel.screenWindow.getImageSize().height);
            Dimension d = new Dimension((int) (panel.screenWindow.getImageSize().getWidth() * scale),
                    (int) (panel.screenWindow.getImageSize().getHeight() * scale));
            // A panel already within the target size keeps its size, even when the scale is above
            // 1.
            if ((panel.getSize().width > d.width) || (panel.getSize().height > d.height))
            {
                panel.screenWindow.setPreferredSize(d);
                panel.pack();
            }
        }
        panel.validate();
        panel.repaint();
    }
}
