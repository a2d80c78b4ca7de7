// Stand-in for the maker's cloud agent library: the cloud devices and the session of the signed-in user.
package com.experitest.image.agent.cloud.registry;

import com.experitest.cloudserver.api.CloudServerLicenseInfo;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.device.Device;
import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.image.agent.cloud.CloudConnectionResult;
import com.experitest.image.agent.cloud.CloudLicensing;
import com.experitest.image.agent.cloud.CloudServer;
import com.experitest.image.agent.device.AgentDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AgentDeviceRegistry {

    public static final AgentDeviceRegistry instance = new AgentDeviceRegistry();

    private final Map<String, AgentDevice> devices = new LinkedHashMap<>();
    private boolean loaded;

    private CloudAgent agent() {
        return CloudAgent.getInstance();
    }

    public String getCloudServerUrl() {
        return agent().getServerUrl();
    }

    public CloudServerUserInfo getUserInfo() {
        return agent().getUserInfo(agent().getSessionId());
    }

    public CloudConnectionResult getConnectionResult() {
        return agent().isLoggedIn() ? agent().getLastResult() : CloudConnectionResult.createDisconnected();
    }

    public boolean isSessionActive() {
        return agent().isLoggedIn();
    }

    /** How many sessions the signed-in user has open on the server. */
    public int getSessionCount() {
        CloudServerUserInfo user = getUserInfo();
        return user == null ? 0 : CloudServer.get().getSessionCount(user.getUserName());
    }

    /** The server's devices; empty when not signed in. */
    public synchronized List<AgentDevice> getDevices() {
        if (!loaded) {
            refresh(false);
        }
        return new ArrayList<>(devices.values());
    }

    public synchronized AgentDevice getDevice(String deviceId) {
        if (!loaded) {
            refresh(false);
        }
        return devices.get(deviceId);
    }

    /** Reloads the device list from the server, keeping the known device objects. */
    public synchronized void refresh(boolean force) {
        if (!agent().isLoggedIn()) {
            devices.clear();
            loaded = false;
            return;
        }
        Map<String, AgentDevice> old = new LinkedHashMap<>(devices);
        devices.clear();
        for (Device d : CloudServer.get().getDevices()) {
            String id = d.getDeviceInfo().getSerialNumber();
            AgentDevice a = old.get(id);
            devices.put(id, a != null && !force ? a : new AgentDevice(d));
        }
        loaded = true;
    }

    public synchronized void reset() {
        devices.clear();
        loaded = false;
    }

    public CloudServerLicenseInfo getLicenseInfo() {
        return CloudLicensing.instance.isLicensed() ? CloudServerLicenseInfo.LICENSE_ACCESS_ALLOWED
                : CloudServerLicenseInfo.LICENSE_ACCESS_DENIED_LICENSE_INVALID;
    }

    public CloudServerLicenseInfo getUserLicenseInfo() {
        return getLicenseInfo();
    }
}
