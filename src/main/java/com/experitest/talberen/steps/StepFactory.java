package com.experitest.talberen.steps;

import com.experitest.talberen.scenario.AppController;
import com.experitest.talberen.scenario.ScenarioStep;

/**
 * Makes scenario steps of catalogue commands with their values filled in.
 */
public class StepFactory {
	private static StepFactory instance = new StepFactory();

	public static StepFactory getInstance() {
		return instance;
	}

	private ScenarioStep create(String commandName, String... values) {
		// Looks up the command with exactly as many parameters as values given; a missing one
		// throws NullPointerException. copy() leaves the catalogue step unchanged.
		ScenarioStep step = AppController.getInstance().findCommand(commandName, values.length).copy();
		for (int i = 0; i < values.length; i++)
			step.getParameters().get(i).setValue(values[i]);
		return step;
	}

	public ScenarioStep createDeviceStep(String deviceName) {
		return create("SetDevice(Device)", deviceName);
	}

	public ScenarioStep createLaunchStep(String activity, boolean instrument) {
		// StopIfRunning is always false.
		return create("Launch(ActivityURL, Instrument, StopIfRunning)", activity, String.valueOf(instrument), "false");
	}

	public ScenarioStep createLayoutStep(String layoutName) {
		return create("LayoutTest(Layout)", layoutName);
	}

	/**
	 * A step that runs a command text, such as a recorded event "{event:login}".
	 */
	public ScenarioStep createStep(String command) {
		return create("Run(Command)", command);
	}

	/**
	 * A step that runs a native API call on an element.
	 */
	public ScenarioStep createStep(String zone, String element, int index, String script) {
		return create("RunNativeAPICall(Zone, Element, Index, Script)", zone, element, String.valueOf(index), script);
	}
}
