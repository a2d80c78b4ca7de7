/*
 * Implements the panel back end by delegating to shared singletons: AgentDeviceRegistry for
 * devices, user, license and connection state, CloudAgent for server calls, DeviceReservation for
 * reserving and releasing, and DeviceManager for opened devices. Its only own state is
 * cloudSession, which addCloudServer and reloadSession set and which getCloudSession and
 * getConnectionState read. Calls that change the server or the reservations end in resetSession,
 * which clears the registry and reloads it: logout, addCloudServer, and reserveDevice when it
 * succeeds. Version checking runs on its own thread.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerLicenseInfo;
import com.experitest.cloudserver.api.CloudServerUserInfo;

import com.experitest.device.Device;
import com.experitest.device.DeviceDescriptionProvider;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceInfo;
import com.experitest.image.agent.device.AgentDevice;
import com.experitest.image.agent.cloud.AgentEvent;
import com.experitest.image.agent.cloud.CloudAccountState;
import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.image.agent.cloud.CloudConnectionResult;
import com.experitest.image.agent.cloud.CloudLicensing;
import com.experitest.image.agent.cloud.CloudProjectState;
import com.experitest.image.agent.cloud.CloudServerStatus;
import com.experitest.image.agent.cloud.VersionChecker;
import com.experitest.image.agent.cloud.registry.AgentDeviceRegistry;
import com.experitest.talberen.CloudServerInfo;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.MessageDialogs;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainFrame;
import talberen.actions.PreviewDialog;
import talberen.reservation.DeviceReservation;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Implementation of PanelBackend
 */
public class PanelBackendImpl implements PanelBackend {

    /** Wraps HTTP connection to controller */
    private CloudServerInfo cloudSession = null;

    @Override
    public CloudServerInfo getCloudSession() {
        // The stored session is reported only while the registry has a server URL. With no URL
        // this returns null even if cloudSession is set.
        if (AgentDeviceRegistry.instance.getCloudServerUrl() != null) {
            return cloudSession;
        } else {
            return null;
        }
    }

    @Override
    public CloudServerUserInfo getCurrentUserInfo() {
        return AgentDeviceRegistry.instance.getUserInfo();
    }

    @Override
    public String getLocalHostName() {
        try {
            CloudAgent agent = CloudAgent.getInstance();
            // Any failure while looking up the host name is swallowed and yields null.
            return agent.forServer(agent.getServerUrl()).getHostName();
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void reloadSession() {
        String url = AgentDeviceRegistry.instance.getCloudServerUrl();
        // Rebuilds the session from the registry's current URL, or clears it when there is none.
        cloudSession = url != null ? new CloudServerInfo(url) : null;
    }

    @Override
    public Long getTokens() {
        return CloudAgent.getInstance().getTokens();
    }

    @Override
    public void verifyVersionCompatibility(final String serial) {
        // The check runs on a new thread that is never joined, so this returns at once and any
        // report comes later.
        Thread t = new Thread(() -> verifyVersion(serial), "Verify version compatibility");
        t.start();
    }

    @Override
    public CloudConnectionResult getConnectionState() {
        // Without a stored session the result is a fixed DISCONNECTED / LOGGED_OUT pair, whatever
        // the registry holds.
        return (cloudSession != null) ? AgentDeviceRegistry.instance.getConnectionResult()
                : new CloudConnectionResult(CloudProjectState.DISCONNECTED, CloudAccountState.LOGGED_OUT);
    }

    @Override
    public boolean isConnected() {
        try {
            // Connected requires both the registry's connection result and the server status to
            // agree; any exception counts as not connected.
            return AgentDeviceRegistry.instance.getConnectionResult().isConnected() && CloudServerStatus.instance.isAvailable();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean canUseDevice(AgentDevice device) {
        CloudAgent agent = CloudAgent.getInstance();
        String cloudServerURL = AgentDeviceRegistry.instance.getCloudServerUrl();
        CloudServerUserInfo currentUser = AgentDeviceRegistry.instance.getUserInfo();
        AgentEvent agentEvent = agent.forServer(cloudServerURL);
        // Both checks use the agent event for the registry's server URL. The device must be
        // allowed there, and the user must either hold an admin role or have a reservation for
        // that device.
        return isDeviceAllowedFor(device.getDeviceId(), agentEvent) && canAccessDevice(device, currentUser, agentEvent);
    }

    private boolean isDeviceAllowedFor(String deviceID, AgentEvent agentEvent) {
        return agentEvent.allowsDevice(deviceID);
    }

    @Override
    public List<AgentDevice> getReservations() {
        return AgentDeviceRegistry.instance.getDevices();
    }

    @Override
    public boolean hasDeviceWithId(String deviceId) {
        return findDevice(deviceId) != null;
    }

    @Override
    public boolean isLicenseAllowed(CloudServerLicenseInfo licenseInfo) {
        // Requires the client to be licensed and the given info to be exactly
        // LICENSE_ACCESS_ALLOWED, compared by identity.
        return CloudLicensing.instance.isLicensed() && licenseInfo == CloudServerLicenseInfo.LICENSE_ACCESS_ALLOWED;
    }

    @Override
    public int getSessionCount() {
        return AgentDeviceRegistry.instance.getSessionCount();
    }

    @Override
    public void setCloudSession(CloudServerInfo provider) {
        CloudAgent.getInstance().setServerInfo(provider);
    }

    @Override
    public void logout() {
        // The registry is reset and refreshed before the agent logs out.
        resetSession();
        CloudAgent.getInstance().logout();
    }

    @Override
    public boolean isSessionActive() {
        return AgentDeviceRegistry.instance.isSessionActive();
    }

    @Override
    public String getNetworkInfo(AgentDevice device, ProgressDialog progressDialog) {
        return DeviceDescriptionProvider.getInstance().getDescription(device, progressDialog);
    }

    @Override
    public void releaseDevice(AgentDevice device, ProgressDialog dialog) {
        DeviceReservation.releaseWithPrompt(device, dialog);
        // After the prompted release the registry is refreshed with false, the same flag that
        // resetSession uses.
        AgentDeviceRegistry.instance.refresh(false);
    }

    @Override
    public void reserveDevice(boolean forceConnect, AgentDevice agentDevice, JDialog owner, ProgressDialog progressDialog) {
        // The session is reset only when reserveWithChecks reports success; forceConnect is passed
        // through unchanged.
        if (DeviceReservation.reserveWithChecks(agentDevice, true, null, forceConnect, owner, progressDialog)) {
            resetSession();
        }
    }

    @Override
    public void addCloudServer(CloudServerInfo info) {
        // The agent receives the server info first. The info is then kept as cloudSession, and the
        // registry is reset against it.
        setCloudSession(info);
        cloudSession = info;
        resetSession();
    }

    @Override
    public void refreshDeviceList() {
        AgentDeviceRegistry.instance.refresh(true);
    }

    /**
     * Reset, then refresh(false); refreshDeviceList uses refresh(true) instead.
     */
    private void resetSession() {
        AgentDeviceRegistry.instance.reset();
        AgentDeviceRegistry.instance.refresh(false);
    }

    public Device findDevice(String deviceId) {
        return DeviceManager.getInstance().getDevice(deviceId);
    }

    @Override
    public CloudServerLicenseInfo getLicenseInfo() {
        return AgentDeviceRegistry.instance.getLicenseInfo();
    }

    @Override
    public CloudServerLicenseInfo getUserLicenseInfo() {
        return AgentDeviceRegistry.instance.getUserLicenseInfo();
    }

    @Override
    public void removeDevice(AgentDevice device) {
        DeviceReservation.reserveDevice(device);
    }

    @Override
    public String getUserName() {
        return getCloudSession().getUserName();
    }

    private boolean canAccessDevice(AgentDevice device, CloudServerUserInfo user, AgentEvent agentEvent) {
        // Users with the role Admin or ProjectAdmin may use any allowed device; others need a
        // reservation for it on this server.
        return isAdmin(user) || agentEvent.hasReservation(device.getDeviceId());
    }

    private boolean isAdmin(CloudServerUserInfo user) {
        // A null user is never treated as an admin.
        return user != null && hasAdminRole(user);
    }

    private boolean hasAdminRole(CloudServerUserInfo user) {
        return user.getRole().equals("Admin") || user.getRole().equals("ProjectAdmin");
    }

    private void verifyVersion(String serial) {
        // With no license host, for example when LicenseManager2 throws, no check and no report
        // happen.
        String excludedId = getLicenseHost();
        if (excludedId != null) {
            // An incompatibility is reported when the version check fails, and also when it passes
            // but the host is not registered on the current server.
            if (!VersionChecker.isCompatible(excludedId, serial)) {
                VersionChecker.reportIncompatible(excludedId, serial);
            } else {
                CloudAgent agent = CloudAgent.getInstance();
                AgentEvent agentEvent = agent.forServer(agent.getServerUrl());
                if (!agentEvent.isRegistered(excludedId)) {
                    VersionChecker.reportIncompatible(excludedId, serial);
                }
            }
        }
    }

    private String getLicenseHost() {
        String excludedId = null;
        try {
            LicenseManager2 manager = LicenseManager2.getInstance();
            excludedId = manager.getHost();
        } catch (Exception e) {
        }
        return excludedId;
    }

    @Override
    public void checkDeviceConnectivity(AgentDevice device) {
        Device deviceObj;
        MainFrame frame = ApplicationController.getInstance().getFrame();
        try {
            // A lookup exception and a device that is not found both lead to the same error
            // dialog, with no preview.
            deviceObj = findDevice(device.getDeviceId());
        } catch (Exception e) {
            MessageDialogs.reportError("Device should be opened in order to check device connectivity", "Device Connectivity");
            return;
        }
        if (deviceObj != null) {
            DeviceInfo imaageDevice = deviceObj.getDeviceInfo();
            final PreviewDialog screenPreview = new PreviewDialog(frame, true, imaageDevice);
            screenPreview.setLocationRelativeTo(frame);
            final String title = screenPreview.getTitle();
            // The device name is appended to the dialog's own title; for example, title "T" with
            // device "D" becomes "T - D".
            screenPreview.setTitle(title + " - " + deviceObj.getDeviceInfo().getName());
            SwingUtilities.invokeLater(() -> screenPreview.setVisible(true));
        } else {
            MessageDialogs.reportError("Device should be opened in order to check device connectivity", "Device Connectivity");
        }
    }
}
