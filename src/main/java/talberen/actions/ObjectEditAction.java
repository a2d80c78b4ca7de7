/*
 * Lets the user edit one element at a time. The selection arrives through onElementsSelected, and
 * the action is enabled only while it holds exactly one element; a scene change empties it and
 * disables the action. On perform, a dialog for that element is shown, and the element goes to
 * AppSettings.updateElements only if the dialog reports a change.
 */
package talberen.actions;

import com.experitest.image.ImageElement;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.Zone;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;
import talberen.panels.ElementDialog;

import java.awt.event.ActionEvent;

/**
 * Opens the element dialog on the one selected element; the dialog saves the element on OK.
 */
public class ObjectEditAction extends TalbeRenAction
{
	private static ObjectEditAction instance = new ObjectEditAction();

	/**
	 * Never null, because a null selection is stored as an empty array.
	 */
	private ImageElement[] selected = new ImageElement[0];

	public static ObjectEditAction getInstance()
	{
		return instance;
	}

	private ObjectEditAction()
	{
		super(Messages.getString("object.Edit.Action.text") + "...", "ObjectEditAction");
		putValue(SHORT_DESCRIPTION, getName());
		setRunInBackground(false);
		setEnabled(false);
	}

	@Override
	public void performAction(ActionEvent e)
	{
		// Returns quietly if the action is invoked while the selection is empty or holds several
		// elements.
		if (selected.length != 1)
			return;
		ImageElement element = selected[0];
		ElementDialog dialog = new ElementDialog(element);
		dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		dialog.setVisible(true);
		if (dialog.isChanged())
			AppSettings.getInstance().updateElements(new ImageElement[] { element });
	}

	@Override
	public void onElementsSelected(ImageElement[] elements)
	{
		selected = elements == null ? new ImageElement[0] : elements;
		setEnabled(selected.length == 1);
	}

	@Override
	public void onSceneChanged(Zone scene)
	{
		selected = new ImageElement[0];
		setEnabled(false);
	}
}
