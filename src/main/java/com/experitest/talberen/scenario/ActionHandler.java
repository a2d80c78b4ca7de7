package com.experitest.talberen.scenario;

import java.util.Map;

/**
 * Told by the script runner how a run goes.
 */
public interface ActionHandler {
	/** The step at this index starts. */
	void onRowCountChanged(int index);

	/** A run is about to start; false keeps it from starting. */
	boolean prepareRun();

	/**
	 * The run has ended.
	 */
	void onRunFinished();

	/** The result of the step at this index. */
	void onExecutionData(int index, Map<String, Object> result);

	void stop();

	void onResume();
}
