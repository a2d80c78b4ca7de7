package com.experitest.talberen.scenario;

/**
 * Turns a recorded step into another catalogue command in place.
 */
public class CommandConverter {
	private static CommandConverter instance = new CommandConverter();

	public static CommandConverter getInstance() {
		return instance;
	}

	/**
	 * Makes the step a click on the point (x, y). The step keeps its recorded screen image
	 * unless another is given.
	 */
	public void convertToClick(int x, int y, int clickCount, String imageName, ScenarioStep step) {
		// Takes the catalogue click command with its values, then overwrites all three; a
		// catalogue without this command gives a NullPointerException in copyFrom.
		step.copyFrom(AppController.getInstance().findCommand("ClickCoordinate(X, Y, ClickCount)", 3), true);
		step.getParameters().get(0).setValue(String.valueOf(x));
		step.getParameters().get(1).setValue(String.valueOf(y));
		step.getParameters().get(2).setValue(String.valueOf(clickCount));
		if (imageName != null)
			step.setRecordedPoint(imageName, x, y);
	}
}
