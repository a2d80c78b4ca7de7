/*
 * Runs one scenario step on its own thread and reports back to the ScriptRunner that created it.
 * It announces the step and raises the target device's window for device steps. It then executes
 * the step through a Controller when one is given, or through the Client otherwise; "comment"
 * steps are answered locally. Failures and exception results set the runner's shared stop flag,
 * and only a step that finishes without stopping has its result passed to notifyResult.
 */
package talberen.scriptbuilder;

import com.experitest.client.Client;
import com.experitest.device.Device;
import com.experitest.image.ImageSource;
import com.experitest.image.ImageSourceRegistry;
import com.experitest.talberen.scenario.ParameterType;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;
import com.experitest.image.agent.Controller;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;

import java.util.HashMap;
import java.util.Map;

class CommandRunner extends Thread {
	CommandRunner(ScriptRunner scriptRunner2, String name, ScenarioStep command2,
			Controller controller2, Client client2) {
		super(name);
		scriptRunner = scriptRunner2;
		command = command2;
		controller = controller2;
		client = client2;
	}

	final ScriptRunner scriptRunner;

	final ScenarioStep command;

	final Controller controller;

	final Client client;

	@Override
	public void run() {
		// Steps with a null or empty method are skipped entirely, with neither a step notification
		// nor a result notification.
		if (command.getMethod() == null || command.getMethod().isEmpty()) {
			return;
		}
		scriptRunner.notifyStep(scriptRunner.currentIndex);
		Map<String, Object> result = null;

		if (command.isDeviceStep()) {
			String deviceName = null;

			// The device name comes from the first parameter typed DEVICE, and any later DEVICE
			// parameters are ignored.
			for (StepParameter param : command.getParameters()) {
				if (param.getType().equals(ParameterType.DEVICE)) {
					deviceName = param.getValue().toString();
					break;
				}
			}

			ImageSource handle = ImageSourceRegistry.getInstance().getSource(deviceName);

			if (handle instanceof Device) {
				Device deviceHandle = (Device) handle;

				if (deviceHandle.getWindow() != null) {
					deviceHandle.getWindow().toFront();
				}
			}
		}

		// A comment step executes nothing: for a first parameter "login done" the result is
		// {status=true, logLine="login done"}.
		if ("comment".equals(command.getMethod())) {
			result = new HashMap<String, Object>();
			result.put("status", Boolean.TRUE);
			result.put("logLine", command.getParameters().get(0).getValue());
		} else if (controller != null) {
			controller.initCommandParams();
			result = ScriptRunner.executeCommand(command, controller);
		} else {
			try {
				result = command.execute(client);
			} catch (Throwable t) {
				scriptRunner.stop = true;
			}
		}

		// The stop flag belongs to the ScriptRunner, so it is checked here whether it was set by
		// the catch above or by other code holding the runner.
		if (scriptRunner.stop) {
			return;
		}
		// An "exception" key marks a failed execution: its "errorMessage" is shown in a dialog and
		// the run is stopped.
		if (result.containsKey("exception")) {
			new MessageDialogs().showMessage(String
							.valueOf(result.get("errorMessage")),
					Messages.getString("manualInput.ErrorDialog.title2"));
			scriptRunner.stop = true;
		}
		if (scriptRunner.stop) {
			return;
		}

		scriptRunner.notifyResult(scriptRunner.currentIndex, result);
	}
}
