package talberen.panels;

import com.experitest.cloudserver.api.CloudServerLicenseInfo;
import com.experitest.cloudserver.api.CloudServerUserInfo;

import com.experitest.image.agent.cloud.CloudConnectionResult;
import com.experitest.image.agent.device.AgentDevice;
import com.experitest.talberen.CloudServerInfo;
import talberen.ProgressDialog;

import java.util.List;

import javax.swing.JDialog;

/**
 * Between the panels and the back end.
 */
public interface PanelBackend {

    /**
     * Returns the number of this client's current sessions
     * 
     * @return client session count
     */
    int getSessionCount();

    /**
     * Returns the current token count for the project
     * 
     * @return token count
     */
    Long getTokens();

    /**
     * Returns the user's name
     * 
     * @return user's name
     */
    String getUserName();

    /**
     * Returns the host name
     * 
     * @return host name
     */
    String getLocalHostName();

    /**
     * Returns device descriptor
     * 
     * @param device
     *            the device
     * @param dialog
     *            where to show progress messages
     * @return device descriptor
     */
    String getNetworkInfo(AgentDevice device, ProgressDialog dialog);

    /**
     * Returns current user information
     * 
     * @return information
     */
    CloudServerUserInfo getCurrentUserInfo();

    /**
     * Returns current project's license information
     * 
     * @return license information
     */
    CloudServerLicenseInfo getLicenseInfo();

    /**
     * Returns current user's license information
     * 
     * @return user's license information
     */
    CloudServerLicenseInfo getUserLicenseInfo();

    /**
     * If there is a user-session, current session info
     * 
     * @return null if session is null. session info if session is made.
     */
    CloudServerInfo getCloudSession();

    /**
     * Return connection state
     * 
     * @return current connection state to cloud server
     */
    CloudConnectionResult getConnectionState();

    /**
     * Return the devices of the current session
     * 
     * @return the devices of the current session
     */
    List<AgentDevice> getReservations();

    /**
     * Returns true only if a device with the given id is found
     * 
     * @param deviceId
     *            the device id
     * @return true means a device with this id exists
     */
    boolean hasDeviceWithId(String deviceId);

    /**
     * Returns true only if current user is connected
     * 
     * @return true if connected
     */
    boolean isConnected();

    /**
     * Returns true only if current session is active
     * 
     * @return true if active
     */
    boolean isSessionActive();

    /**
     * Returns true only if current user can use the device
     * 
     * @param device
     *            the device
     * @return true if current user can use this device
     */
    boolean canUseDevice(AgentDevice device);

    /**
     * return true only if current user is allowed
     * 
     * @param licenseInfo
     *            license information
     * @return true is current user is allowed
     */
    boolean isLicenseAllowed(CloudServerLicenseInfo licenseInfo);

    /**
     * resets the session and logs out
     */
    void logout();

    /**
     * reload user-session
     */
    void reloadSession();

    /**
     * verify version to determine if it is valid
     * 
     * @param version
     *            the target version
     */
    void verifyVersionCompatibility(String version);

    /**
     * remove device from device list
     * 
     * @param device
     *            the device
     */
    void removeDevice(AgentDevice device);

    /**
     * check device availability, otherwise show error message
     * 
     * @param device
     *            the device
     */
    void checkDeviceConnectivity(AgentDevice device);

    /**
     * create new user-session from server info
     * 
     * @param info
     *            cloud server information
     */
    void setCloudSession(CloudServerInfo info);

    /**
     * releases the target device, after asking how
     * 
     * @param agentDevice
     * @param progressDialog
     */
    void releaseDevice(AgentDevice agentDevice, ProgressDialog progressDialog);

    /**
     * processes device action such as "Open" "Host Proxy" "Lost control"
     * 
     * @param forceConnect
     *            if false it uses this as warn if host proxy is active
     * @param agentDevice
     *            the device
     * @param owner
     *            the owner window
     * @param progressDialog
     *            where to show progress
     */
    void reserveDevice(boolean forceConnect, AgentDevice agentDevice, JDialog owner, ProgressDialog progressDialog);
    /**
     * connects to a cloud server and makes it the session
     * 
     * @param info
     *            cloud server information
     */
    void addCloudServer(CloudServerInfo info);
    /**
     * reloads the device list from the cloud server
     */
    void refreshDeviceList();
}
