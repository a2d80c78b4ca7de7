// Stand-in for the maker's cloud agent library: the cloud server as seen from this studio, for one server address.
package com.experitest.image.agent.cloud;

import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.device.DeviceType;

public class AgentEvent {

    private final CloudAgent agent;
    private final String serverUrl;
    private boolean closed;

    AgentEvent(CloudAgent agent, String serverUrl) {
        this.agent = agent;
        this.serverUrl = serverUrl;
    }

    /** Reaches the server the details name; it answers only on this machine and its port. */
    public static AgentEvent connect(CloudServerDetails info) {
        if (!CloudServer.get().answers(info.getHost(), info.getPort())) {
            throw new CloudServerRuntimeException("Cannot reach a cloud server at " + info.getHost() + ":" + info.getPort());
        }
        return new AgentEvent(CloudAgent.getInstance(), null);
    }

    private CloudServer server() {
        if (closed) {
            throw new CloudServerRuntimeException("The connection to the cloud server is closed");
        }
        return CloudServer.get();
    }

    /** The name this machine has on the server. */
    public String getHostName() {
        return CloudAgent.localHostName();
    }

    /** True when the server offers the device and this studio is signed in to that server. */
    public boolean allowsDevice(String deviceId) {
        return server().getDevice(deviceId) != null && serverUrl != null && serverUrl.equals(agent.getServerUrl());
    }

    /** True when the signed-in user holds the device now. */
    public boolean hasReservation(String deviceId) {
        CloudServerReservationInfo r = server().getCurrentReservation(deviceId);
        String user = agent.getUserName(agent.getSessionId());
        return r != null && r.getOwnerUsername().equals(user);
    }

    public boolean isRegistered(String host) {
        return server().isRegistered(host);
    }

    /** The id of the language file the server keeps for the application and platform. */
    public String getLanguageFileId(Object application, DeviceType type) {
        String id = server().getSetting("langfile." + application + "." + type);
        if (id == null) {
            throw new CloudServerRuntimeException("The cloud server has no language file for " + application + " on " + type);
        }
        return id;
    }

    public void close() {
        closed = true;
    }
}
