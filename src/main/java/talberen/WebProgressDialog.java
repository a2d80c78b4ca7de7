/*
 * A progress dialog whose canShow sets its title from the objectSpy.web progress-bar message and
 * makes the bar indeterminate, then always returns true.
 */
package talberen;

import com.experitest.utils.Messages;

import java.awt.Frame;

public class WebProgressDialog extends DelayedProgressDialog {

	public WebProgressDialog(Frame frame) {
		super(frame, false, false, 5000L);
	}

	@Override
	protected boolean canShow() {
		this.setTitle(Messages.getString("objectSpy.web.progressBar.title"));
		this.setIndeterminate(true);
		return true;
	}
}
