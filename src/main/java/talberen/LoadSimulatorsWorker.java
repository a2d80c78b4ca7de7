/*
 * Lists iOS simulators on a background thread, wraps each one in a device object and publishes it.
 * process then appends the published devices to the owner's list model on the event thread, and
 * done clears the serial label's icon.
 */
package talberen;

import com.experitest.device.DeviceManager;
import com.experitest.device.ios.IosSimulatorDevice;

import java.util.List;
import java.util.Optional;

import javax.swing.SwingWorker;

class LoadSimulatorsWorker
  extends SwingWorker<Void, IosSimulatorDevice>
{
  final AddIosDeviceDialog owner;
  
  LoadSimulatorsWorker(AddIosDeviceDialog owner) {
    super();
    this.owner = owner;
  }
  
  protected Void doInBackground() throws Exception
  {
    this.owner._log.debug("Start loading simulators info");
    // A null list is skipped. A simulator that fails to wrap is logged, and the others still load.
    Optional.ofNullable(DeviceManager.getInstance().getSimulatorControl().listSimulators()).ifPresent(list -> list.forEach(simulator -> {
      try {
        publish(new IosSimulatorDevice[] { new IosSimulatorDevice(simulator) });
      } catch (Exception e) {
        this.owner._log.error("Failed to add ios simulator device", e);
      }
    }));
    // process() may not yet have run for every published device, so the logged size can be lower
    // than the number found.
    this.owner._log.debug("Loaded simulator list of " + this.owner.simulatorListModel.getSize() + " items");
    return null;
  }
  
  protected void process(List<IosSimulatorDevice> chunks)
  {
    chunks.forEach((IosSimulatorDevice s) -> this.owner.simulatorListModel.addElement(s));
  }
  
  protected void done()
  {
    synchronized (this.owner.serialLabel) {
      this.owner.serialLabel.setIcon(null);
    }
  }
}
