/*
 * Singleton handler, created on first use, that keeps the results of failed steps during a run.
 * prepareRun starts a fresh list, and onExecutionData appends each result whose status is exactly
 * Boolean.FALSE. onRunFinished gathers the "outFile" values of those results into a local list and
 * empties the collected results.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.scenario.ActionHandler;

import java.util.ArrayList;
import java.util.Map;

public class FailedResultCollector implements ActionHandler {
	private FailedResultCollector() {

	}

	private static FailedResultCollector instance = null;

	public static FailedResultCollector getInstance() {
		if (instance == null)
			instance = new FailedResultCollector();
		return instance;
	}

	private ArrayList<Map<String, Object>> results = new ArrayList<Map<String, Object>>();

	@Override
	public void onRowCountChanged(int currentIndex) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public boolean prepareRun() {
		results = new ArrayList<Map<String, Object>>();
		return true;
	}

	@Override
	public void onRunFinished() {
		ArrayList<String> outFiles = new ArrayList<String>();
		if (results.size() > 0) {
			for (Map<String, Object> result : results) {
				if (result.containsKey("outFile")) {
					outFiles.add(result.get("outFile").toString());
				}
			}

			results.clear();
		}
	}

	@Override
	public void onExecutionData(int resultsTableSource, Map<String, Object> result) {
		if (result == null)
			return;

		// A missing or true status does not count as a failure; only Boolean.FALSE is kept.
		if (Boolean.FALSE.equals(result.get("status"))) {
			results.add(result);
		}
	}

	@Override
	public void stop() {

	}
}
