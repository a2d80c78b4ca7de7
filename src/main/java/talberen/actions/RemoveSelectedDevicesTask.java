/*
 * Carries out device removal on the event thread after the user confirms. Selected view rows are
 * mapped to model rows and then to DeviceManager devices. Each device is removed and closed unless
 * confirmShutdown declines. A device whose full name equals the project's application name also
 * clears that name and refreshes the frame.
 */
package talberen.actions;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;
import talberen.app.controller.ApplicationController;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

class RemoveSelectedDevicesTask implements Runnable {
  final RemoveDeviceAction owner;

  RemoveSelectedDevicesTask(RemoveDeviceAction owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    int[] selectedRows = owner.table.getSelectedRows();
    if (selectedRows.length > 0)
    {
      int result = MessageDialogs.showConfirmDialog(Messages.getString("remove.Device.Dialog.message"),
          Messages.getString("remove.Device.Dialog.title"), JOptionPane.YES_NO_OPTION);
      if (result == JOptionPane.YES_OPTION)
      {
        try
        {
          // Use a set in case several rows are mapped to the same device
          Set<Device> devices = new HashSet<Device>();
          for (int selectedRow : selectedRows)
          {
            // convertRowIndexToModel undoes any sorting or filtering of the view, so view row 0
            // may be model row 3. The model row is then used as the DeviceManager index.
            int row = owner.table.convertRowIndexToModel(selectedRow);
            devices.add(DeviceManager.getInstance().getDevice(row));
          }
          for (Device device : devices)
          {
            if(!owner.confirmShutdown(device))
            {
              continue;
            }
            DeviceManager.getInstance().removeDevice(device);
            device.close();
            if (device.getFullName().equals(
                AppSettings.getInstance().getProject().getApplicationName()))
            {
              // Clear application name
              AppSettings.getInstance().getProject().setApplicationName(null);
              ApplicationController.getInstance().getFrame().onModelUpdated(SceneManager.getInstance());
            }
          }
          owner.table.getSelectionModel().clearSelection();
        }
        catch (Exception ex)
        {
          // An exception stops the remaining removals and leaves the selection as it was. It is
          // reported, and the action is still re-enabled below.
          ErrorReporter.getInstance().report(ex);
        }
      }
      owner.setEnabled(true);
    }
  }
}
