/*
 * Releases each open remote device back to the cloud agent, then empties the application's
 * open-device collection, local devices included.
 */
package talberen.app.imaging;

import com.experitest.device.Device;
import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.image.agent.cloud.registry.AgentDeviceRegistry;
import com.experitest.image.agent.device.AgentDevice;

import talberen.TalbeRenApp;

import java.util.Collection;

import org.apache.log4j.Logger;

public class DeviceReleaser {

	private static Logger log = Logger.getLogger(DeviceReleaser.class);

	public static void releaseDevices() {
		final Collection<Device> devices = TalbeRenApp.resourceManager.getOpenDevices();
		for(Device device : devices) {
			if(device.getDeviceInfo().isRemote()) {
				try {
					// The agent works with its own device objects, so the serial is mapped through
					// the registry; a failure is logged and the loop moves on to the next device.
					CloudAgent.getInstance().releaseDevice(lookupAgentDevice(device.getDeviceInfo().getSerialNumber()), false, false);
				} catch (Exception ex) {
						log.warn("Can't release device: " + device, ex);
				}
			}
		}
		TalbeRenApp.resourceManager.getOpenDevices().clear();
	}

	private static AgentDevice lookupAgentDevice(String fullSerial) {
		return AgentDeviceRegistry.instance.getDevice(fullSerial);
	}
	
}
