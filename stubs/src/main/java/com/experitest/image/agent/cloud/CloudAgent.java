// Stand-in for the maker's cloud agent library: the studio's client of the cloud server. It signs in
// to the in-process cloud server (CloudServer) at the address the user enters, and reserves and
// releases devices there.
package com.experitest.image.agent.cloud;

import com.experitest.cloudserver.api.CloudServerProjectInfo;
import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.device.Device;
import com.experitest.image.agent.cloud.registry.AgentDeviceRegistry;
import com.experitest.image.agent.device.AgentDevice;

import java.net.InetAddress;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class CloudAgent {
    private static final Logger log = Logger.getLogger(CloudAgent.class);
    private static final CloudAgent instance = new CloudAgent();

    private final Set<AgentListener> listeners = new CopyOnWriteArraySet<>();
    private CloudServerDetails details;
    private CloudServer.Session session;
    private CloudConnectionResult result = CloudConnectionResult.createDisconnected();

    public static CloudAgent getInstance() {
        return instance;
    }

    /** True when a cloud server is set up, now or in the saved settings. */
    public static boolean isCloudEnabled() {
        return instance.details != null || new CloudServerSettingsStore().getCloudServerInfo() != null;
    }

    public static boolean isCloudConnected() {
        return instance.isLoggedIn();
    }

    /**
     * Signs in to the server the details name. The server answers only on this machine and its
     * port; remember keeps the address for the next start.
     */
    public CloudConnectionResult connect(CloudServerDetails info, boolean remember) {
        CloudServer server = CloudServer.get();
        CloudConnectionResult r;
        String user = info.getUserName();
        if (!server.answers(info.getHost(), info.getPort())) {
            r = CloudConnectionResult.failed(CloudAccountState.LOGGED_OUT,
                    "Cannot reach a cloud server at " + info.getHost() + ":" + info.getPort());
        } else if (!server.checkPassword(user, info.getPassword())) {
            r = CloudConnectionResult.failed(CloudAccountState.LOGGED_OUT, "Wrong user name or password");
        } else if (server.isLocked(user)) {
            r = CloudConnectionResult.failed(CloudAccountState.RECOVERY_REQUIRED, "The account of " + user + " is locked");
        } else if (server.getUser(user).getPasswordExpires() != null && server.getUser(user).getPasswordExpires().isBeforeNow()) {
            r = CloudConnectionResult.failed(CloudAccountState.RENEWAL_REQUIRED, "The password of " + user + " has expired");
        } else {
            List<CloudServerProjectInfo> projects = server.getProjects(user);
            String wanted = info.getLoginProjectId();
            CloudServerProjectInfo selected = null;
            for (CloudServerProjectInfo p : projects) {
                if (p.getName().equals(wanted) || (wanted == null || wanted.isEmpty()) && projects.size() == 1) {
                    selected = p;
                }
            }
            if (selected == null && (wanted == null || wanted.isEmpty())) {
                r = new CloudConnectionResult(CloudProjectState.PROJECT_SELECTION, CloudAccountState.LOGGED_IN)
                        .with(projects, null, server.getVersion());
            } else if (selected == null) {
                r = CloudConnectionResult.failed(CloudAccountState.LOGGED_IN, user + " is not a member of project " + wanted);
            } else {
                synchronized (this) {
                    if (session != null) {
                        server.logout(session.id);
                    }
                    details = info;
                    session = server.login(user, selected.getName(), localHostName());
                }
                r = new CloudConnectionResult(CloudProjectState.CONNECTED, CloudAccountState.LOGGED_IN)
                        .with(projects, selected, server.getVersion());
                if (remember) {
                    new CloudServerSettingsStore().save(getServerUrl());
                }
            }
        }
        result = r;
        log.info("Cloud server " + info.getHost() + ":" + info.getPort() + ": " + r.getState() + " " + r.getErrorMessage());
        return r;
    }

    static String localHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            return "localhost";
        }
    }

    /** The outcome of the last connect. */
    public CloudConnectionResult getLastResult() {
        return result;
    }

    /** Reloads the server's devices and tells the listeners. */
    public void refreshServerState() {
        AgentDeviceRegistry.instance.refresh(true);
        String url = getServerUrl();
        for (AgentListener l : listeners) {
            l.onAgentAdded(url, forServer(url));
        }
    }

    public void addListener(AgentListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AgentListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isLoggedIn() {
        return session != null && CloudServer.get().getSession(session.id) != null;
    }

    /** Keeps the server address the user entered, to connect with later. */
    public synchronized void setServerInfo(CloudServerDetails info) {
        details = info;
    }

    /** The server details signed in with, or null. */
    public synchronized CloudServerDetails getConnectedServer() {
        return session == null ? null : details;
    }

    /** The address of the server signed in to, as "http://user@host:port/project"; null when not signed in. */
    public synchronized String getServerUrl() {
        if (details == null || session == null) {
            return null;
        }
        return (details.isSecure() ? "https://" : "http://") + session.user.getUserName() + "@" + details.getHost()
                + ":" + details.getPort() + "/" + session.project;
    }

    public synchronized String getSessionId() {
        return session == null ? null : session.id;
    }

    public CloudServerUserInfo getUserInfo(String sessionId) {
        CloudServer.Session s = CloudServer.get().getSession(sessionId);
        return s == null ? null : s.user;
    }

    public String getUserName(String sessionId) {
        CloudServerUserInfo u = getUserInfo(sessionId);
        return u == null ? null : u.getUserName();
    }

    /** The user signed in to the server at this address, or null. */
    public String getOwnerName(String serverUrl) {
        String url = getServerUrl();
        return url != null && url.equals(serverUrl) ? getUserName(getSessionId()) : null;
    }

    /** True when the signed-in user's password expires within the coming week. */
    public boolean isPasswordAboutToExpire() {
        CloudServerUserInfo user = getUserInfo(getSessionId());
        return user != null && user.isPasswordAboutToExpire();
    }

    /** The user's tokens; null when the user has no token account. */
    public Long getTokens() {
        CloudServer.Session s = session();
        return CloudServer.get().getTokens(s.user.getUserName());
    }

    public AgentEvent forServer(String serverUrl) {
        return new AgentEvent(this, serverUrl);
    }

    synchronized CloudServer.Session session() {
        if (!isLoggedIn()) {
            throw new CloudServerRuntimeException("Not signed in to the cloud server");
        }
        return session;
    }

    public void reserveDevice(AgentDevice device, DateTime start, DateTime end) {
        CloudServerReservationInfo r = CloudServer.get().reserve(session(), device.getDeviceId(), start, end);
        AgentDeviceRegistry.instance.refresh(false);
        if (r.isActive(new DateTime())) {
            for (AgentListener l : listeners) {
                l.onDeviceReserved(device.getDeviceInfo());
            }
        }
    }

    /**
     * Ends the reservation of the device now. With clean, the device's apps are closed on the
     * device host; a user may release only a reservation of its own unless force is set.
     */
    public void releaseDevice(AgentDevice device, boolean clean, boolean force) {
        CloudServer server = CloudServer.get();
        CloudServer.Session s = session();
        CloudServerReservationInfo r = server.getCurrentReservation(device.getDeviceId());
        if (r == null) {
            throw new CloudServerRuntimeException(device.getDeviceId() + " is not reserved");
        }
        if (!force && !r.getOwnerUsername().equals(s.user.getUserName()) && !"Admin".equals(s.user.getRole())) {
            throw new CloudServerRuntimeException(device.getDeviceId() + " is reserved by " + r.getOwnerUsername());
        }
        r.setOwnershipEnd(new DateTime());
        r.setCleanup(clean);
        Device hosted = server.getDevice(device.getDeviceId());
        if (clean && hosted != null) {
            for (String app : hosted.getInstalledApps(true)) {
                hosted.applicationClose(app);
            }
        }
        AgentDeviceRegistry.instance.refresh(false);
        for (AgentListener l : listeners) {
            l.onDeviceReleased(device.getDeviceInfo());
        }
    }

    public void deleteReservation(AgentDevice device, DateTime start, DateTime end) {
        CloudServer.get().deleteReservation(session(), device.getDeviceId(), start, end);
    }

    public Collection<CloudServerReservationInfo> getReservations(AgentDevice device) {
        session();
        return CloudServer.get().getReservations(device.getDeviceId());
    }

    /** The iOS signing data the server keeps for the device, or null. */
    public String getSigningDataFor(String serialNumber) {
        session();
        return CloudServer.get().getSetting("signing." + serialNumber);
    }

    /** Forgets the server at this address: signs out and drops the saved settings. */
    public void removeCloudServer(String server) {
        String url;
        synchronized (this) {
            url = getServerUrl();
            if (session != null) {
                CloudServer.get().logout(session.id);
            }
            session = null;
            details = null;
            result = CloudConnectionResult.createDisconnected();
        }
        new CloudServerSettingsStore().save(null);
        AgentDeviceRegistry.instance.reset();
        log.info("Removed cloud server " + server);
        for (AgentListener l : listeners) {
            l.onAgentRemoved(url, forServer(url));
        }
    }

    /** Signs out of the server, keeping its address. */
    public void logout() {
        synchronized (this) {
            if (session != null) {
                CloudServer.get().logout(session.id);
            }
            session = null;
            result = CloudConnectionResult.createDisconnected();
        }
        AgentDeviceRegistry.instance.reset();
    }
}
