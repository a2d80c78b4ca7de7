/*
 * Runs the dialog's script as a NATIVE call against the dialog's device off the Swing event
 * thread. It writes the returned text, or the error message, into the result area. When the call
 * finishes it closes the progress dialog it was given. RunApiCallListener creates one worker per
 * click, and done() runs after doInBackground returns.
 */
package talberen;

import com.experitest.image.agent.Controller;

import java.util.Map;

import javax.swing.SwingWorker;

class ApiCallWorker extends SwingWorker<Void, Void> {
	private ProgressDialog progressDialog;
	private String errorMessage = null;
	final ElementUiApiCallDialog dialog;

	public ApiCallWorker(ElementUiApiCallDialog dialog,ProgressDialog progressDialog) {
		this.dialog = dialog;
		this.progressDialog = progressDialog;
	}

	@Override
	protected Void doInBackground() {
		this.dialog.resultArea.setText("");
		String script = this.dialog.scriptArea.getText();
		// A null or empty script makes no call, so the result area stays cleared.
		if (script == null || script.isEmpty()) {
			return null;
		}
		Controller controller = new Controller("clientID:General:UI");
		controller.setApplicationTitle(this.dialog.device.getDeviceInfo().toString());
		try {
			ElementUiApiCallDialog._log.info("Call runNativeAPICall");
			Map result = controller.runNativeAPICall(
									"NATIVE",
									dialog.elementName, 0,
									script);
			// A non-null errorMessage in the result map is thrown so that the catch below shows
			// that message in place of the text.
			if (result.get("errorMessage") != null) {
				throw new Exception((String) result.get("errorMessage"));
			}
			String output = (String) result.get("text");
			ElementUiApiCallDialog._log.info("Call result is: " + output);
			this.dialog.resultArea.setText(output);
		} catch (Exception e) {
			ElementUiApiCallDialog._log.error("Failed to execute script: " + script, e);
			this.dialog.resultArea.setText(e.getMessage());
		}
		return null;
	}

	@Override
	protected void done() {
		// The progress dialog is closed on failure too, because doInBackground catches its own
		// exceptions and always returns normally.
		this.progressDialog.dispose();
		super.done();
		if (this.errorMessage != null) {
			new MessageDialogs().showErrorMessage(this.errorMessage, "Running API Call");
		}
	}
}
