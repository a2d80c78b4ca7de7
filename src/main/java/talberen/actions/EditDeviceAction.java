/*
 * Swing action that opens an edit dialog for the device selected in the device table and writes
 * the edited name, host or type back to that device's stored info. setTable must be called before
 * performAction or updateEnabledState uses the table. performAction maps the selected view row to
 * a model row and fetches the device by that index. The device type decides which editor opens:
 * one for iOS and simulator, one for Windows Phone, one for Android; any other type changes
 * nothing. A progress dialog is queued first, and each path queues its disposal on the event
 * thread.
 */
package talberen.actions;

import talberen.AddIosDeviceDialog;
import talberen.AddWPDeviceDialog;
import talberen.DevicePropertiesDialog;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceType;
import com.experitest.image.agent.iphone.IphoneAgentDevice;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class EditDeviceAction extends TalbeRenAction {
	
	private static EditDeviceAction instance = new EditDeviceAction();
	/**
	 * Device table injected through setTable. It is null until then, and performAction reads it
	 * without a null check.
	 */
	JTable table;
	
	private EditDeviceAction() {
		super(Messages.getString("edit.Device.Action.text") + "...",
		            "EditDeviceAction");
		putValue(SHORT_DESCRIPTION, getName());
		setEnabled(false);
	}
	
	public static EditDeviceAction getInstance() {
		return instance;
	}

	@Override
	public void performAction(ActionEvent event) {
		ProgressDialog dd = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);
        dd.setTitle(Messages.getString("edit.Device.Action.text"));
        dd.setIndeterminate(true);
        
        // The progress dialog is modal, so it is shown later on the event thread; each branch
        // disposes it there before opening its own editor, and any other path at the end.
        SwingUtilities.invokeLater(new ShowDialogTask(this, dd));   
		
		// getSelectedRow returns -1 when nothing is selected, which skips straight to the final
		// dispose.
		int selectedRow = table.getSelectedRow();
		if(selectedRow>=0){
			try {
				// Sorting or filtering can make view order differ from model order. The device
				// manager is indexed in model order, so the converted index is used both for
				// getDevice and for the row-update event.
				selectedRow = table.convertRowIndexToModel(selectedRow);
				Device device = DeviceManager.getInstance().getDevice(selectedRow);
				if(DeviceType.IOS.equals(device.getDeviceType()) || DeviceType.SIMULATOR.equals(device.getDeviceType())) {
					String oldName = device.getDeviceInfo().getName();
					AddIosDeviceDialog addIosDeviceDialog = new AddIosDeviceDialog(ApplicationController.getInstance().getFrame(), oldName, device, device instanceof IphoneAgentDevice);
					addIosDeviceDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
					// The disposal is queued before the editor is shown, so the progress dialog
					// closes once the event queue runs instead of staying behind the editor.
					SwingUtilities.invokeLater(dd::dispose);
					addIosDeviceDialog.setVisible(true);
					// A true isExpired ends the edit with nothing written.
					if(addIosDeviceDialog.isExpired()) {
						return;
					}
					String host = addIosDeviceDialog.getHost();
					// For iOS and simulator devices, a null or empty host abandons the edit. The
					// Windows Phone branch instead stores an empty host.
					if(host == null || host.isEmpty()) {
						return;
					}
					String newName = addIosDeviceDialog.getDeviceName();
					// If the project's application name equals this device info's text, it is
					// rebuilt from the new name and the project is saved, so the project follows
					// the renamed device.
					if(AppSettings.getInstance().getProject().getApplicationName().equals(device.getDeviceInfo().toString())) {
						AppSettings.getInstance().getProject().setApplicationName(device.getDeviceInfo().buildApplicationName(newName));
						AppSettings.getInstance().getProject().saveProject();
					}
							// remove runs while the info still has its old name. The new values
							// are then set, and save writes the info again.
							device.getDeviceInfo().remove();
					device.getDeviceInfo().setName(newName);
					device.getDeviceInfo().setHost(host);
					device.getDeviceInfo().setType(addIosDeviceDialog.getSelectedType());
					device.getDeviceInfo().save();
					// The manager's saved state is written after the device's own info. The table
					// row then repaints, and the device is refreshed with the new settings.
					DeviceManager.getInstance().save();
					((AbstractTableModel) table.getModel()).fireTableRowsUpdated(selectedRow, selectedRow);
					DeviceManager.getInstance().refreshDevice(device);
				} else if(DeviceType.WINDOWS_PHONE.equals(device.getDeviceType())) {
					String oldName = device.getDeviceInfo().getName();
					AddWPDeviceDialog addDeviceDialog = new AddWPDeviceDialog(ApplicationController.getInstance().getFrame(), oldName, device);
					addDeviceDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
					SwingUtilities.invokeLater(dd::dispose);
					addDeviceDialog.setVisible(true);
					if(addDeviceDialog.isExpired()) {
						return;
					}
					String host = addDeviceDialog.getHost();
					if(host == null || host.isEmpty()) {
						// A Windows Phone host is optional, so null becomes "" rather than
						// cancelling the edit.
						host = "";
					}
					String newName = addDeviceDialog.getDeviceName();
					if(AppSettings.getInstance().getProject().getApplicationName().equals(device.getDeviceInfo().toString())) {
						AppSettings.getInstance().getProject().setApplicationName(device.getDeviceInfo().buildApplicationName(newName));
						AppSettings.getInstance().getProject().saveProject();
					}
							device.getDeviceInfo().remove();
					device.getDeviceInfo().setName(newName);
					device.getDeviceInfo().setHost(host);
					device.getDeviceInfo().save();
					DeviceManager.getInstance().save();
					((AbstractTableModel) table.getModel()).fireTableRowsUpdated(selectedRow, selectedRow);
					DeviceManager.getInstance().refreshDevice(device);
				} else if(DeviceType.ANDROID.equals(device.getDeviceType())) {
					String oldName = device.getDeviceInfo().getName();
					DevicePropertiesDialog dialog = new DevicePropertiesDialog (ApplicationController.getInstance().getFrame(), oldName, device);
					dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
					SwingUtilities.invokeLater(dd::dispose);
					dialog.setVisible(true);
					if(dialog.isExpired()) {
						return;
					}

					// For Android devices only the name is edited; host and type are left as they
					// are.
					String newName = dialog.getDeviceName();
					if(AppSettings.getInstance().getProject().getApplicationName().equals(device.getDeviceInfo().toString())) {
						AppSettings.getInstance().getProject().setApplicationName(device.getDeviceInfo().buildApplicationName(newName));
						AppSettings.getInstance().getProject().saveProject();
					}
					device.getDeviceInfo().remove();
					device.getDeviceInfo().setName(newName);
					device.getDeviceInfo().save();
					DeviceManager.getInstance().save();
					((AbstractTableModel) table.getModel()).fireTableRowsUpdated(selectedRow, selectedRow);
					DeviceManager.getInstance().refreshDevice(device);
				}
			} catch (Exception e) {
				// Any exception in any branch is reported here, and the dispose below still runs.
				ErrorReporter.getInstance().report(e);
			}
		}
		// This dispose covers three paths: no selection, an unmatched device type, and a caught
		// exception. The early returns inside the branches rely on the dispose each branch queued
		// earlier.
		SwingUtilities.invokeLater(dd::dispose);
	}
	
	 public void setTable(JTable table) {
	    	this.table = table;
	    }
	    
		/**
		 * Enables the action only when exactly one row is selected, that row index is within the
		 * device count, and the device is connected, not virtual and not currently being opened by
		 * OpenDeviceAction. Example: two selected rows give false, and so does one row for a
		 * disconnected device.
		 */
		public void updateEnabledState() {
			if(table == null) {
				return;
			}
			int[] selectedRows = table.getSelectedRows();
			// The count check uses the view index before conversion and guards against a selected
			// row past the end of the device list.
			boolean shouldEnable = selectedRows.length == 1 && DeviceManager.getInstance().getDevices().size() > selectedRows[0];
			if(shouldEnable) {
				Device device = DeviceManager.getInstance().getDevice(table.convertRowIndexToModel(selectedRows[0]));
				shouldEnable = device.isConnected() && !device.isVirtual();
				shouldEnable = shouldEnable && !OpenDeviceAction.getOpeningDevices().contains(device);
			}
			setEnabled(shouldEnable);
		}

}
