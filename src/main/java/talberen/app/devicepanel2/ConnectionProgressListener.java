/*
 * Receives connection progress reports and keeps the latest code and message. Unless the skin
 * panel is already displaying, it marks the panel as connecting and repaints it.
 */
package talberen.app.devicepanel2;

import com.experitest.utils.ProgressListener;

/**
 * Responsive of connection progress events.
 */
class ConnectionProgressListener implements ProgressListener {
	int width, height;
	String message;
	int code;

	final DeviceSkinPanel tab;

	ConnectionProgressListener(DeviceSkinPanel tab) {
		this.tab = tab;
		message = "";
	}

	@Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public boolean updateProgress(int res, String msg) {
		this.message = msg;
		this.code = res;
		// A progress report that arrives after the screen is shown must not drop the panel back to
		// the connecting state.
		if (this.tab.state != ConnectionState.Displaying) {
			this.tab.state = ConnectionState.Connecting;
			this.tab.repaint();
		}
		return isCancelled();
	}

	@Override
	public void setProgress(int res) {
		updateProgress(res, "");
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public void dispose() {
		message = "";
		code = 0;
	}
}
