// Stand-in for the maker's iOS agent: an iPhone worked through the cloud, with the account it deploys with.
package com.experitest.image.agent.iphone;

import com.experitest.device.DeviceInfo;
import com.experitest.device.IphoneDevice;
import com.experitest.image.agent.AgentRegistry;
import com.experitest.image.agent.AgentSettings;

import java.awt.Dialog;
import java.io.File;

public class IphoneAgent extends IphoneDevice {

    private String user;
    private String password;

    public IphoneAgent(DeviceInfo deviceInfo) {
        super(deviceInfo);
        AgentRegistry.getInstance().register(this);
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

    /** Installs the agent app from path on the device, signed in with the user set before. */
    public void deploy(Dialog progress, String path) {
        if (user == null || user.isEmpty()) {
            throw new IllegalStateException("An Apple ID is needed to deploy the agent to " + getDeviceInfo().getName());
        }
        if (progress != null) {
            progress.setTitle("Deploying the agent to " + getDeviceInfo().getName());
        }
        installApplication(path, false);
    }
}
