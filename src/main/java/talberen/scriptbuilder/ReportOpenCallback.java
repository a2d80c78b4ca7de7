/*
 * Opens a report chosen from the history list through ViewResultAction, casting the item to
 * ScriptFile.
 */
package talberen.scriptbuilder;

import com.experitest.utils.Messages;

import talberen.history.ItemSelectionListener;

import java.io.File;

class ReportOpenCallback implements ItemSelectionListener {

	ReportOpenCallback(ScriptBuilder2 s) {

	}
	public void openReport( ScriptFile report ) {

		// An entry whose lowercased name equals the localized summary-report name is treated as a
		// directory. Its index.html is opened when that is a regular file, otherwise its
		// index.pdf.
		if(report.getName().toLowerCase().equals(Messages.getString("scriptBuilder2.SummaryReport.lowercase"))) {
			File htmlSummary = new File(report.getAbsoluteFile() , "index.html");
			File pdfSummary = new File(report.getAbsoluteFile() , "index.pdf");
			ViewResultAction.getInstance().openReport( htmlSummary.isFile() ? htmlSummary : pdfSummary);
		}
		else {
			ViewResultAction.getInstance().openReport( report );
		}
	}
	public void onItemChosen(Object item) {
		openReport( (ScriptFile)item );
	}

}
