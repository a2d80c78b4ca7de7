/*
 * Refills the builder's report button list. It clears the list, then adds the reports
 * ViewResultAction returns, each wrapped as a named ScriptFile, in reverse of the returned order.
 * Last it adds the summary report's index.html, only if that file exists.
 */
package talberen.scriptbuilder;

import com.experitest.image.agent.report.ReportLocations;
import com.experitest.image.agent.report.ReportEntry;
import com.experitest.utils.Messages;

import talberen.Filler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

class ReportListFiller implements Filler {
	private final ScriptBuilder2 builder;

	ReportListFiller(ScriptBuilder2 s) {
		builder = s;
	}
	public void fill() {
		builder.reportButton.clear();
		ArrayList<ReportEntry> reportFileHistory = ViewResultAction.getInstance().getExistingReports();
		ArrayList<ScriptFile> invertedFiles = new ArrayList<>();
		for (ReportEntry report : reportFileHistory) {
			invertedFiles.add(new ScriptFile(builder, new File(report.location),	report.name));
		}
		// Reversing puts the last entry of the returned list at the top of the button list.
		Collections.reverse(invertedFiles);
		for (ScriptFile selected : invertedFiles) {
			builder.reportButton.addToList(selected);
		}
		// The summary entry always comes after every report.
		File reportFile = ReportLocations.getSummaryReportDirectory();
		ScriptFile file = new ScriptFile(builder, new File(reportFile, "index.html"), Messages.getString("scriptBuilder2.SummaryReport.fileName"));
		if(file.exists()) {
			builder.reportButton.addToList(file);
		}
	} 
}
