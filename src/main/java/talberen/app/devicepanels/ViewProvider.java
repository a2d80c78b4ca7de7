/*
 * Supplies the ScreenshotPanel that an implementer exposes through getView.
 */
package talberen.app.devicepanels;

import talberen.app.report.panel.ScreenshotPanel;

public interface ViewProvider {
		public ScreenshotPanel getView();
}
