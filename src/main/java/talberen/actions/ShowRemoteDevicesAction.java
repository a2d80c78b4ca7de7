package talberen.actions;

import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;
import talberen.panels.PanelBackendImpl;
import talberen.panels.RemoteDevicesPanel;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;

/**
 * Shows the devices of the cloud server in a window of their own.
 */
public class ShowRemoteDevicesAction extends TalbeRenAction
{
	/** Whether the remote devices show in the advanced view, with every column. */
	public static boolean advancedView = false;

	private static ShowRemoteDevicesAction instance = new ShowRemoteDevicesAction();

	public static ShowRemoteDevicesAction getInstance()
	{
		return instance;
	}

	private ShowRemoteDevicesAction()
	{
		super(Messages.getString("show.RemoteDevice.Action.text"), "ShowRemoteDevicesAction");
		putValue(SHORT_DESCRIPTION, getName());
		setRunInBackground(false);
	}

	@Override
	public void performAction(ActionEvent e)
	{
		// Not modal, so the main window stays usable. Each click opens another window.
		JDialog dialog = new JDialog(ApplicationController.getInstance().getFrame(), false);
		// Disposed on close, so closed windows do not pile up.
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setContentPane(new RemoteDevicesPanel(dialog, new PanelBackendImpl()));
		// Packed before centring, so the location is worked out from the real size.
		dialog.pack();
		dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		dialog.setVisible(true);
	}
}
