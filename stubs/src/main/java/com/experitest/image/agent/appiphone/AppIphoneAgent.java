// Stand-in for the maker's iOS agent: an iPhone worked over USB through the app agent.
package com.experitest.image.agent.appiphone;

import com.experitest.device.DeviceInfo;
import com.experitest.device.IphoneDevice;
import com.experitest.image.agent.AgentRegistry;

public class AppIphoneAgent extends IphoneDevice {

    public AppIphoneAgent(DeviceInfo deviceInfo) {
        super(deviceInfo);
        AgentRegistry.getInstance().register(this);
    }

    private boolean prepared;

    /** Opens the device for automation once; true when it was prepared now, so the caller lets it settle. */
    public synchronized boolean prepareAgent() {
        if (prepared) {
            return false;
        }
        openDevice();
        prepared = true;
        return true;
    }

    public synchronized boolean isPrepared() {
        return prepared;
    }
}
