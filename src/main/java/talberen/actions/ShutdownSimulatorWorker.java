/*
 * Shuts down an iOS simulator in the background while RemoveDeviceAction shows a modal progress
 * dialog. doInBackground runs the shutdown off the event thread and logs before and after it. done
 * runs on the event thread once the work finishes, even when it threw. It disposes the dialog so
 * confirmShutdown stops waiting.
 */
package talberen.actions;

import com.experitest.ios.simulator.IosSimulatorControl;
import com.experitest.ios.simulator.SimulatorInfo;

import talberen.ProgressDialog;

import javax.swing.SwingWorker;

class ShutdownSimulatorWorker extends SwingWorker<Void, Void>
{
  final SimulatorInfo simulator;
  final IosSimulatorControl control;
  final ProgressDialog progressDialog;
  final RemoveDeviceAction owner;
  
  ShutdownSimulatorWorker(RemoveDeviceAction owner, SimulatorInfo simulator, IosSimulatorControl control, ProgressDialog progressDialog) {
    this.owner = owner;
    this.simulator = simulator;
    this.control = control;
    this.progressDialog = progressDialog;
  }
  
  @Override
  protected Void doInBackground()
  {
    owner._log.debug("Removing simulator from devie manager - " +
        "simulator will be shut down: " + simulator.name + " - " + simulator.getSerialNumber());
    control.shutdown(simulator);
    owner._log.debug(
        "Simulator " + simulator.getSerialNumber() + " was shutdown during removal");
    return null;
  }
  
  @Override
  protected void done()
  {
    progressDialog.dispose();
  }
}
