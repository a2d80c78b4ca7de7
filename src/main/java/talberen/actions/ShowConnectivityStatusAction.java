/*
 * Shows a status dialog for the single device selected in the devices table, through one shared
 * action instance. setDevicePanel must be called before the action runs, because performAction
 * reads the selection from that panel. With zero or several devices selected, nothing happens.
 */
package talberen.actions;

import com.experitest.device.DeviceInfo;
import com.experitest.device.Device;
import com.experitest.utils.Messages;

import talberen.app.mainwindow.MainFrame;
import talberen.app.controller.ApplicationController;
import talberen.panels.DevicesTable;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.SwingUtilities;

public class ShowConnectivityStatusAction extends TalbeRenAction{
  
  private static ShowConnectivityStatusAction instance = new ShowConnectivityStatusAction();
  
  private DevicesTable devicePanel;
  
  public static ShowConnectivityStatusAction getInstance() {
    return instance;
  }  
  
  private ShowConnectivityStatusAction()
  {
    super(Messages.getString("show.Device.Connectivity.Status.Action.text"), "ShowDeviceConnectivityStatusAction");
    putValue(SHORT_DESCRIPTION, getName());
  }

  public void setDevicePanel(DevicesTable devicePanel)
  {
    this.devicePanel = devicePanel;    
  }

  @Override
  public void performAction(ActionEvent e)
  {
    MainFrame frame = ApplicationController.getInstance().getFrame();
    Set<Device> devices = devicePanel.getSelectedDevices();
    if(devices.size() == 1) {
      Device selected = devices.iterator().next();
      DeviceInfo agentManager = selected.getDeviceInfo();
      PreviewDialog previewDialog = new PreviewDialog(frame, true, agentManager);      
      previewDialog.setLocationRelativeTo(frame);
      // Appends " - " and the device name to whatever title the dialog already has.
      previewDialog.setTitle(previewDialog.getTitle() + " - " + selected.getDeviceInfo().getName());     
      // Showing is queued on the event thread, so this action can return before the dialog becomes
      // visible.
      SwingUtilities.invokeLater(new ShowStatusDialogTask(this, previewDialog));
      try {
        Thread.sleep(10);
      } catch (Exception e1) {}
    }
  }
}
