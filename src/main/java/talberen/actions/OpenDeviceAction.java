package talberen.actions;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.utils.Messages;

import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;

/**
 * Opens the selected devices, each in a background worker with its own progress dialog. A device
 * counts as opening from the start of its worker until endOpening.
 */
public class OpenDeviceAction extends TalbeRenAction
{
	private static OpenDeviceAction instance = new OpenDeviceAction();

	/**
	 * Synchronized so adds and removes from different threads stay consistent. A false return from
	 * add marks a device as already opening.
	 */
	private static final Set<Device> openingDevices = Collections.synchronizedSet(new HashSet<Device>());

	/** Devices chosen by the code rather than in the table, null while the table decides. */
	private static List<Device> selectedDevices = null;

	JTable table;

	public static OpenDeviceAction getInstance()
	{
		return instance;
	}

	private OpenDeviceAction()
	{
		super(Messages.getString("open.Device.Action.text"), "OpenDeviceAction");
		putValue(SHORT_DESCRIPTION, getName());
		setRunInBackground(false);
	}

	/**
	 * Selects the devices and opens them.
	 */
	public static void setSelectedDevices(List<Device> devices)
	{
		// Set only for the length of the call. The finally clears it even when opening throws, so
		// later clicks use the table's selection again.
		selectedDevices = devices;
		try
		{
			instance.actionPerformed(null);
		}
		finally
		{
			selectedDevices = null;
		}
	}

	public static Set<Device> getOpeningDevices()
	{
		return openingDevices;
	}

	public static void endOpening(Device device)
	{
		openingDevices.remove(device);
	}

	public void setTable(JTable table)
	{
		this.table = table;
	}

	public List<Device> getSelectedDevices()
	{
		if (selectedDevices != null)
			return selectedDevices;
		List<Device> devices = new ArrayList<Device>();
		if (table != null)
		{
			for (int row : table.getSelectedRows())
			{
				// View row indexes are converted to model indexes, so a sorted or filtered table
				// still yields the right device.
				devices.add(DeviceManager.getInstance().getDevice(table.convertRowIndexToModel(row)));
			}
		}
		return devices;
	}

	boolean isOpenable(Device device)
	{
		return device.isConnected() && !device.isVirtual();
	}

	@Override
	public void performAction(ActionEvent e)
	{
		for (Device device : getSelectedDevices())
		{
			// Skips null, disconnected and virtual devices, and claims each device here so it is
			// never opened twice at once.
			if (device == null || !isOpenable(device) || !openingDevices.add(device))
				continue;
			ProgressDialog progress = new ProgressDialog(ApplicationController.getInstance().getFrame(), false, false);
			progress.setTitle(Messages.getString("open.Device.Dialog.title"));
			new DeviceOpenWorker(this, progress, device).execute();
			progress.setVisible(true);
		}
	}
}
