/*
 * Wraps a repository app so choice dialogs show it as HTML: the package name followed by a gray
 * description.
 */
package talberen.app.manualtabs.appmanager;

import com.experitest.talberen.apps.NamedOption;

class CloudAppItem {
	private final NamedOption app;

	public CloudAppItem(NamedOption app) {
		this.app = app;
	}

	@Override
	public String toString() {
		// A null app renders as an empty string.
		String s = "";
		if (app != null) {
			s =
					"<html>" + app.getPackageName() + " <font color=\"Gray\">" + app.getDescription()
							+ "</font></html>";
		}

		return s;
	}

	public NamedOption getApp() {
		return app;
	}
}
