package com.experitest.talberen.apps;

/**
 * Told when an application is selected in the application table.
 */
public interface ApplicationSelectionListener {

	void applicationSelected(NamedOption app);
}
