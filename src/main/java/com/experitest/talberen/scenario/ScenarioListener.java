package com.experitest.talberen.scenario;

/**
 * Told by the AppController what happens to the open scenario.
 */
public interface ScenarioListener {
	/** The selected step was given the command of this name. */
	void onNameChanged(String commandName);

	/** The step at this row was selected; -1 for none. */
	void onSelectionChanged(int row);

	/** Steps or their values changed. */
	void onCommandsChanged();

	/** The scenario was saved. */
	void onRowsChanged();

	/** The scenario was replaced by a new empty one. */
	void onSceneChanged();

	/** A scenario of this name was loaded. */
	void onTitleChanged(String scenarioName);
}
