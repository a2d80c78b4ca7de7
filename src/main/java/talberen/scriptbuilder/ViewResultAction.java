/*
 * Action that opens the latest report with the desktop's default handler. performAction reads the
 * last ReportHistory entry and passes its index.html or index.pdf file to openReport.
 * getExistingReports filters the history down to entries whose location exists on disk. The action
 * starts disabled; as a run listener it is turned off when a run is prepared and on when the run
 * finishes.
 */
package talberen.scriptbuilder;

import com.experitest.config.ExperitestFlags;
import com.experitest.image.agent.report.ReportEntry;
import com.experitest.image.agent.report.ReportHistory;
import com.experitest.talberen.ErrorReporter;

import talberen.app.controller.ApplicationController;
import talberen.FileChooserUtils;
import talberen.actions.TalbeRenAction;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.utils.Messages;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class ViewResultAction extends TalbeRenAction implements ActionHandler {
	private static ViewResultAction instance = new ViewResultAction();

	private ViewResultAction() {
		super(Messages.getString("view.Results.Action.text", new Object[0]), "ViewResultAction");
		ScriptRunner.getInstance().addListener(this);
		putValue("ShortDescription", getName());
		putValue("MnemonicKey", Integer.valueOf(86));

		putValue("AcceleratorKey", KeyStroke.getKeyStroke(86, 2));

		setEnabled(false);
	}

	public static ViewResultAction getInstance() {
		return instance;
	}

	@Override
	public void performAction(ActionEvent e) {
		// Uses the last entry, the latest report; an empty history leaves no path to open.
		List reports = ReportHistory.getReports();
		Object lastReport = reports.isEmpty() ? null : reports.get(reports.size() - 1);
		String str = lastReport == null ? null : ((ReportEntry) lastReport).location;
		if (str != null) {
			File reportFile = null;
			// The suffix check ignores case, but the file is rebuilt with the lowercase name in
			// the same folder; for example, /r/Index.HTML opens /r/index.html.
			if (str.toLowerCase().endsWith("index.html")) {
				String parent = new File(str).getParent();
				reportFile = new File(parent, "index.html");
			} else if (str.toLowerCase().endsWith("index.pdf")) {
				String parent = new File(str).getParent();
				reportFile = new File(parent, "index.pdf");
			}
			openReport(reportFile);
		} else {
			_log.error("Can't find last report path");
		}
	}

	public void openReport(File file) {
		// Unless keepFrameActive is set, the main frame gives up focus before the external viewer
		// opens.
		if (!ExperitestFlags.keepFrameActive) {
			ApplicationController.getInstance().getFrame().releaseFocus();
		}
		try {
			FileChooserUtils.prepareDesktop();
			// Hands the file URI to the system's default handler; any failure, including an
			// unsupported desktop API, goes to ErrorReporter.
			Desktop.getDesktop().browse(file.toURI());
		} catch (Exception e) {
			ErrorReporter.getInstance().report(e);
		}
	}

	public ArrayList<ReportEntry> getExistingReports() {
		List reports = ReportHistory.getReports();


		// Builds a new list in history order, leaving ReportHistory's own list untouched.
		ArrayList existingReports = new ArrayList();
		for (Object reportObject : reports) {
			ReportEntry entry = (ReportEntry) reportObject;
			// Entries with a null location are skipped before the file existence check.
			if (entry.location != null
					&& new File(entry.location).exists()) {
				existingReports.add(entry);
			}
		}
		return existingReports;
	}

	@Override
	public void onRowCountChanged(int index) {
	}

	@Override
	public boolean prepareRun() {
		// Results can't be opened while a run is in progress.
		setEnabled(false);
		return true;
	}

	@Override
	public void onRunFinished() {
		setEnabled(true);
	}

	@Override
	public void onExecutionData(int index, Map<String, Object> result) {
	}

	@Override
	public void stop() {
	}

	@Override
	public void onResume() {
	}

	public ImageIcon getIcon() {
		// Loads the icon from the class-path resource folder used for the other action icons.
		return loadIcon("/talberen/resources/ViewResultAction");
	}
}
