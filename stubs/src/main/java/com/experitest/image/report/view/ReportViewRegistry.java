// Stand-in for the maker's image engine: holds the report view's controller; while the report is on, every action done on a device is added to the view.
package com.experitest.image.report.view;

import com.experitest.image.automation.recording.Recorder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReportViewRegistry {

	/** The controller of the shared report view. */
	public static class Controller {
		private volatile ReportView view;
		private volatile boolean reportEnabled;

		Controller() {
			Recorder.getInstance().addListener((action, device, image) -> {
				ReportView v = view;
				if (reportEnabled && v != null) {
					v.add(new SimpleDateFormat("HH:mm:ss").format(new Date()) + "  "
							+ (device == null ? "" : device.getFullName() + "  ") + action, image == null ? null : image.getImage());
				}
			});
		}

		public void setView(ReportView view) {
			this.view = view;
		}

		public ReportView getView() {
			return view;
		}

		public boolean isReportEnabled() {
			return reportEnabled;
		}

		public void enableReport() {
			reportEnabled = true;
		}

		public void disableReport() {
			reportEnabled = false;
		}
	}

	private static final Controller controller = new Controller();

	public static Controller getController() {
		return controller;
	}
}
