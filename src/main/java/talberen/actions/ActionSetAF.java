/*
 * Provides the single auto-focus toggle action. Its performAction flips the selected state. Its
 * scene-change callback raises the main frame while that state is on and the frame exists.
 */
package talberen.actions;

import com.experitest.talberen.model.Zone;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Auto focus: while on, the studio window comes to the front whenever the scene changes.
 */
public class ActionSetAF extends TalbeRenAction
{
	/**
	 * Created eagerly when the class loads; getInstance always returns this one object.
	 */
	private static ActionSetAF instance = new ActionSetAF();

	public static ActionSetAF getInstance()
	{
		return instance;
	}

	private ActionSetAF()
	{
		super(Messages.getString("auto.Focus.Action.text"), "ActionSetAF");
		putValue(SHORT_DESCRIPTION, getName());
		// Starts off, and runs on the calling thread rather than in the background.
		putValue(Action.SELECTED_KEY, Boolean.FALSE);
		setRunInBackground(false);
	}

	@Override
	public void performAction(ActionEvent e)
	{
		// A missing value counts as off, so the first toggle turns it on.
		putValue(Action.SELECTED_KEY, !Boolean.TRUE.equals(getValue(Action.SELECTED_KEY)));
	}

	@Override
	public void onSceneChanged(Zone scene)
	{
		// Does nothing while the controller has no frame, so scene changes before the main window
		// loads are ignored.
		if (Boolean.TRUE.equals(getValue(Action.SELECTED_KEY)) && ApplicationController.getInstance().getFrame() != null)
			ApplicationController.getInstance().getFrame().toFront();
	}
}
