// Stand-in for the maker's iOS agent: an iPhone worked through the cloud, with the account it deploys with.
package com.experitest.image.agent.iphone;

import com.experitest.device.DeviceInfo;
import com.experitest.device.IphoneDevice;
import com.experitest.image.agent.AgentSettings;

import java.io.File;

public class IphoneAgent extends IphoneDevice {

    private String user;
    private String password;

    public IphoneAgent(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Where the agent's deployable app is kept. */
    public String getInstallPath() {
        return new File(new File(AgentSettings.DATA_DIR, "ios-agent"), "agent.ipa").getAbsolutePath();
    }
}
