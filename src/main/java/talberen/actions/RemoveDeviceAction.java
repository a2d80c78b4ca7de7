/*
 * Removes the devices selected in a device table, through one shared action instance. setTable
 * must be called first: it stores the table the removal task reads, and attaches
 * DeviceSelectionListener, which enables the action while a valid row is selected. A run disables
 * the action and queues RemoveSelectedDevicesTask on the event thread. That task asks
 * confirmShutdown about each device before removing it.
 */
package talberen.actions;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceType;
import com.experitest.device.ios.IosSimulatorDevice;
import com.experitest.ios.simulator.IosSimulatorControl;
import com.experitest.ios.simulator.SimulatorInfo;
import com.experitest.utils.Messages;
import talberen.MessageDialogs;

import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class RemoveDeviceAction extends TalbeRenAction
{

  private static RemoveDeviceAction instance = new RemoveDeviceAction();
  JTable table;
  AbstractTableModel tableModel;

  public static RemoveDeviceAction getInstance()
  {
    return instance;
  }

  private RemoveDeviceAction()
  {
    super(Messages.getString("remove.Device.Action.text"), "RemoveDeviceAction");
    putValue(SHORT_DESCRIPTION, getName());
    setEnabled(false);
  }

  @Override
  public void performAction(ActionEvent e) 
  {
    // Disabled here so the action cannot run again while the queued task is pending; the task
    // re-enables it.
    setEnabled(false);
    SwingUtilities.invokeLater(new RemoveSelectedDevicesTask(this));
  }

  /**
   * Returns whether the device may be removed. Devices other than iOS simulators always give true.
   * For a simulator, No gives false; Yes closes its automation, shuts it down under a modal
   * progress dialog, and gives true even when the shutdown failed.
   */
  final boolean confirmShutdown(Device device)
  {
    if (DeviceType.IOS.equals(device.getDeviceType()) && device.isEmulator())
    {
      if (new MessageDialogs().confirmYesNo(Messages.getString("remove.Device.Dialog.simulator.shutdown.message"),
    		  Messages.getString("remove.Device.Dialog.simulator.shutdown.title")))
      {
        try
        {
          IosSimulatorControl control = DeviceManager.getInstance().getSimulatorControl();
          SimulatorInfo simulator = ((IosSimulatorDevice)device).getSimulator();
          if(!control.closeAutomation(simulator)) {
        	  _log.warn("iOS simulator - didn't close automation for simulator: " + simulator);
          } else {
        	  _log.debug("iOS simulator - automation was closed before shutdown");
          }
          ProgressDialog progressDialog = new ProgressDialog(
              ApplicationController.getInstance().getFrame(), true, false);
          progressDialog.setTitle(Messages.getString("ios.simulator.shutdown.in.progress"));
          progressDialog.setIndeterminate(true);
          progressDialog.hideCancelButton();
          progressDialog.setIndeterminate(true);
          ShutdownSimulatorWorker worker = new ShutdownSimulatorWorker(this, simulator, control, progressDialog);
          // The worker's done() disposes the dialog. done() runs on the event thread, so when this
          // method is itself on that thread, the dispose cannot happen before setVisible below
          // starts the modal wait.
          worker.execute();
          progressDialog.setVisible(true);          
        }
        catch (Exception e)
        {
          _log.error("Failed to shutdown iOS simulator");
        }
        return true;
      }
      return false;
    }
    return true;
  }

  public void setTable(JTable table)
  {
    this.table = table;
    ListSelectionModel selectionModel = table.getSelectionModel();
    selectionModel.addListSelectionListener(new DeviceSelectionListener(this, table));
  }

  public void setTableModel(AbstractTableModel tableModel)
  {
    this.tableModel = tableModel;
  }
}
