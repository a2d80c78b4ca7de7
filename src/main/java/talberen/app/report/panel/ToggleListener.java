/*
 * Flips reporting on the shared report controller each time the Report switch fires: it reads the
 * current state, then disables reporting if it is enabled and enables it otherwise.
 */
package talberen.app.report.panel;

import com.experitest.image.report.view.ReportViewRegistry;

import talberen.app.view.listener.ViewListener;

class ToggleListener implements ViewListener {

    final ScreenshotPanel screenshotPanel;

    ToggleListener(ScreenshotPanel screenshotPanel) {
        this.screenshotPanel = screenshotPanel;
    }

    @Override
    public void perform() {

        if (!ReportViewRegistry.getController().isReportEnabled()) {
            ReportViewRegistry.getController().enableReport();
        } else {
            ReportViewRegistry.getController().disableReport();
        }

    }
}
