package com.experitest.talberen.apps;

/**
 * A list of the repository's applications that follows changes of the repository and selections.
 */
public interface ApplicationListModel {

	/**
	 * The repository's applications changed; the list is read again.
	 */
	void notifyApplicationChanged();

	/**
	 * Takes the application itself, not a row index.
	 */
	void selectApplication(NamedOption app);
}
