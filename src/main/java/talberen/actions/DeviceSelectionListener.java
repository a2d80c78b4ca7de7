/*
 * Keeps the remove-device action enabled only while the table's selected row is a valid index: not
 * -1, and below the number of devices the DeviceManager holds.
 */
package talberen.actions;

import com.experitest.device.DeviceManager;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DeviceSelectionListener implements ListSelectionListener {      
  final JTable table;
  final RemoveDeviceAction owner;
  
  DeviceSelectionListener(RemoveDeviceAction owner, JTable table)
  {
    this.owner = owner;
    this.table = table;
  }
  
  @Override
  public void valueChanged(ListSelectionEvent e) {                 
    // getSelectedRow returns -1 when nothing is selected, which disables the action.
    int row = table.getSelectedRow();                
    if(row != -1 && row < DeviceManager.getInstance().getDevices().size()) {   
      owner.setEnabled(true);
    } else {
      owner.setEnabled(false);
    }
  }
}
