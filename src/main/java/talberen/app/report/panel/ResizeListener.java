/*
 * Keeps the shared report view's panel sized to the screenshot tab. On every resize it sets the
 * panel's preferred size to the sections panel's width and its height minus 35, so 800 by 600
 * gives 800 by 565, then repaints and relays out.
 */
package talberen.app.report.panel;

import com.experitest.image.report.view.ReportViewRegistry;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter {

    final ScreenshotPanel screenshotPanel;

    ResizeListener(ScreenshotPanel screenshotPanel) {
        this.screenshotPanel = screenshotPanel;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        ReportViewRegistry.getController().getView().getPanel().setPreferredSize(new Dimension(screenshotPanel.sectionsPanel.getWidth(), screenshotPanel.sectionsPanel.getHeight() - 35));
        ReportViewRegistry.getController().getView().getPanel().repaint();
        ReportViewRegistry.getController().getView().getPanel().revalidate();
    }


}
