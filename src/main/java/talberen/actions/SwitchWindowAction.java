package talberen.actions;

import com.experitest.utils.Messages;

import talberen.SwitchWindowDialog;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

/**
 * Asks which window (or the clipboard) the next scene is captured from. The choice and whether the
 * user cancelled stay here for the capture to read.
 */
public class SwitchWindowAction extends TalbeRenAction
{
	private static SwitchWindowAction instance = new SwitchWindowAction();

	/**
	 * Stays null until the user first confirms a choice. A cancel keeps the earlier choice.
	 */
	public String selectedWindow = null;
	public boolean cancelled = false;

	public static SwitchWindowAction getInstance()
	{
		return instance;
	}

	private SwitchWindowAction()
	{
		super(Messages.getString("switch.Window.Action.text"), "SwitchWindowAction");
		putValue(SHORT_DESCRIPTION, getName());
		setRunInBackground(false);
	}

	@Override
	public void performAction(ActionEvent e)
	{
		SwitchWindowDialog dialog = new SwitchWindowDialog(ApplicationController.getInstance().getFrame(), true);
		// Closing the window counts as a cancel; only OK clears it.
		dialog.cancelled = true;
		dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		dialog.setVisible(true);
		cancelled = dialog.cancelled;
		if (!cancelled)
			selectedWindow = dialog.getEditorText();
	}
}
