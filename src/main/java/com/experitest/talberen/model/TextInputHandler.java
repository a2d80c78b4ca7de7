package com.experitest.talberen.model;

/**
 * Takes the scene number typed in the main window and shows that scene.
 */
public class TextInputHandler {

	private static final TextInputHandler instance = new TextInputHandler();

	public static TextInputHandler getInstance() {
		return instance;
	}

	/**
	 * Shows the scene of the number (counted from 1); other text is ignored.
	 */
	public void submitText(String text) {
		try {
			// The text must not be null. "3" shows the third scene, index 2; an index out of range
			// is ignored by goTo.
			SceneManager.getInstance().goTo(Integer.parseInt(text.trim()) - 1);
		} catch (NumberFormatException e) {
			// not a scene number
		}
	}
}
