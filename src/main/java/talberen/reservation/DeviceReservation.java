/*
 * Reserves remote cloud devices and registers them as local devices, and releases them again after
 * asking the user. The blocking path runs reserve or reserveWithChecks, then tryReserve, then
 * reserveSlot to book the time on the cloud server. After that, reserveDevice matches the device
 * to a local Android, iOS or Windows Phone driver and adds it to DeviceManager, and openDevice
 * opens it. reserveAsync applies the same iOS profile gate and then hands the work to
 * ReserveDeviceWorker. Failures become error dialogs and log lines. The only shared mutable state
 * is the static reservation dialog, which one method writes and reserveWithChecks reads.
 */
package talberen.reservation;

import com.experitest.cloudserver.api.CleanupPeriodOverlappingException;
import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.cloudserver.api.MaxReservationTimeExceededException;
import com.experitest.cloudserver.api.NotEnoughTokensException;
import com.experitest.cloudserver.api.ReservationTimeOverlappingException;
import com.experitest.device.AndroidDevice;
import com.experitest.device.Device;
import com.experitest.device.DeviceDriver;
import com.experitest.device.DeviceEventType;
import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.GenericInfoProvider;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceType;
import com.experitest.device.IosDevice;
import com.experitest.device.IosDeviceDriver;
import com.experitest.device.ios.IosDeviceTools;
import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.wp.messages.WPDeviceMsg;
import com.experitest.config.RuntimeFlags;
import com.experitest.image.agent.AgentSettings;
import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.image.agent.cloud.client.connection.CloudConnection;
import com.experitest.image.agent.device.AgentDevice;
import com.experitest.image.agent.iphone.iosbridge.IosBridge;
import com.experitest.image.agent.wp.WPDevice;
import com.experitest.talberen.model.DateUtils;
import com.experitest.logging.LogFactory;
import com.experitest.utils.MessageDialogs;
import com.experitest.utils.Messages;

import talberen.AddIosDeviceDialog;
import talberen.AddWPDeviceDialog;
import talberen.DevicePropertiesDialog;
import talberen.DeviceReservationDialog;
import talberen.LicenseInfo;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;
import talberen.panels.RemoteDevicesPanel;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class DeviceReservation {

    /**
     * Package-visible so ReserveDeviceWorker can log under this class's logger.
     */
    static Logger log = LogFactory.getLogger(DeviceReservation.class);


    /**
     * Holds the most recent dialog built by showReservationDialog; reserveWithChecks reads it as
     * the LicenseInfo once the modal dialog has closed.
     */
    private static DeviceReservationDialog reservationDialog;

    /**
     * Picks the platform from the device type name: exactly "ANDROID" (ignoring case), or a name
     * starting with "ios" or "wp8" after lower-casing. Any other type is a no-op, and the boolean
     * results of the per-platform methods are dropped here.
     */
    public static void reserveDevice(AgentDevice agentDevice) {
        if ("ANDROID".equalsIgnoreCase(agentDevice.getDeviceDetails().getDeviceType().name())) {
            reserveAndroid(agentDevice);
        } else if (agentDevice.getDeviceDetails().getDeviceType().name().toLowerCase().startsWith("ios")) {
            reserveIos(agentDevice);
        } else if (agentDevice.getDeviceDetails().getDeviceType().name().toLowerCase().startsWith("wp8")) {
            reserveWindowsPhone(agentDevice);
        }
    }

    /**
     * Returns true only when a local Android driver has the agent device's serial and the
     * properties dialog yields a driver, which is then added to DeviceManager; otherwise returns
     * false and registers nothing.
     */
    private static boolean reserveAndroid(AgentDevice agentDevice) {
        List<AndroidDevice> androidDevices = DeviceManager.getInstance().getAndroidDevices(false);
        AndroidDevice foundDriver = null;
        String serialNumber = agentDevice.getDeviceDetails().getSerialNumber();
        // Serials are compared ignoring case, and the first match wins; later drivers with the
        // same serial are never looked at.
        for (AndroidDevice androidDriver : androidDevices) {
            String androidDeviceSerialNumber = androidDriver.getDeviceInfo().getSerialNumber();
            System.out.println("Check "+serialNumber +" and "+ androidDeviceSerialNumber);
            if (androidDeviceSerialNumber.equalsIgnoreCase(serialNumber)) {
                androidDriver.getDeviceInfo().setAgentAddress(agentDevice.getAgentAddress());
                foundDriver = androidDriver;
                break;
            }
        }
        if (foundDriver != null) {
            // The remote description becomes the default name; a non-empty name from the dialog
            // replaces it below.
            foundDriver.getDeviceInfo().setName(agentDevice.getDeviceDetails().getDescription());
            DevicePropertiesDialog propDialog = new DevicePropertiesDialog(ApplicationController.getInstance().getFrame(), new Object[]{foundDriver});
            propDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
            propDialog.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
            // A null result (no device selected) ends the method with false and skips the ADDED
            // event and registration.
            DeviceDriver newDriver = propDialog.getSelectedDevice();
            if (newDriver != null) {
                newDriver.setAudioSupport(agentDevice.getAudioSupport());
                newDriver.setNotes(agentDevice.getNotes());
                // The name is saved to the device info only when the dialog returns a non-empty
                // name; otherwise the description set above stays unsaved.
                if (propDialog.getDeviceName() != null && !propDialog.getDeviceName().isEmpty()) {
                    newDriver.getDeviceInfo().setName(propDialog.getDeviceName());
                    newDriver.getDeviceInfo().save();
                }
                // The ADDED event is fired before the driver is registered with DeviceManager.
                newDriver.fireEvent(DeviceEventType.ADDED);
                DeviceManager.getInstance().addDevice(newDriver);
                return true;
            }
        }
        return false;
    }

    
    /**
     * Same matching flow as reserveAndroid for iOS drivers from IosBridge's device list, plus an
     * optional UI automation step; no agent address is set and no ADDED event is fired here.
     */
    private static boolean reserveIos(AgentDevice agentDevice) {
        List<IosDevice> iosDevices = DeviceManager.getInstance().getIosDevices(IosBridge.getInstance().getDeviceList(), false);
        IosDevice foundDriver = null;
        for (IosDevice iosDriver : iosDevices) {
            if (iosDriver.getDeviceInfo().getSerialNumber().equalsIgnoreCase(agentDevice.getDeviceDetails().getSerialNumber())) {
                foundDriver = iosDriver;
                break;
            }
        }
        if (foundDriver != null) {
            foundDriver.getDeviceInfo().setName(agentDevice.getDeviceDetails().getDescription());
            //--- Ask user for properties ---//
            List devices = new ArrayList<>();
            devices.add(foundDriver);
            AddIosDeviceDialog addIosDeviceDialog = new AddIosDeviceDialog(ApplicationController.getInstance().getFrame(), null, null, devices, false);
            addIosDeviceDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
            addIosDeviceDialog.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
            IosDeviceDriver newDriver = addIosDeviceDialog.getSelectedDevice();
            if (newDriver != null) {
                newDriver.setAudioSupport(agentDevice.getAudioSupport());
                newDriver.setNotes(agentDevice.getNotes());
                // UI automation is only set up when the selected driver reports that it requires
                // it.
                if (newDriver.isUiAutomationRequired()) {
                    try {
                        String deviceSerialNumber = newDriver.getDeviceInfo().getSerialNumber();
                        // The local enable and profile steps are skipped only when the driver is
                        // both managed remotely and marked remote; the enabled flag is still set
                        // in that case.
                        if (!newDriver.isManagedRemotely() || !newDriver.getDeviceInfo().isRemote()) {
                            IosDeviceTools.enableUiAutomation(deviceSerialNumber);
                            ProfileManager.getInstance().applyProfile(deviceSerialNumber, true);
                        }
                        newDriver.setUiAutomationEnabled(true);
                    } catch (Exception e) {
                        if (RuntimeFlags.isGuiMode()) {
                            MessageDialogs.reportError("Failed to enable UIAutomation. Device will not be added.", "Add Device Failed");
                        }
                    }
                }
                if ((addIosDeviceDialog.getDeviceName() != null) && (!addIosDeviceDialog.getDeviceName().isEmpty())) {
                    newDriver.getDeviceInfo().setName(addIosDeviceDialog.getDeviceName());
                    newDriver.getDeviceInfo().save();
                }
                 
                DeviceManager.getInstance().addDevice(newDriver);
                return true;
            }
        }
        return false;
    }

    /**
     * Windows Phone counterpart of reserveAndroid; the matched device's type is forced to
     * WINDOWS_PHONE before the dialog sees it.
     */
    private static boolean reserveWindowsPhone(AgentDevice agentDevice) {
        // The cast on null selects the WPDeviceMsg[] overload of getWindowsPhoneDevices.
        List<WPDevice> windowsPhoneDevices = DeviceManager.getInstance().getWindowsPhoneDevices((WPDeviceMsg[]) null);
        WPDevice foundDriver = null;
        String serialNumber = agentDevice.getDeviceDetails().getSerialNumber();
        for (WPDevice windowsPhoneDriver : windowsPhoneDevices) {
            String windowsPhoneSerialNumber = windowsPhoneDriver.getDeviceInfo().getSerialNumber();
            System.out.println("Check "+serialNumber +" and "+ windowsPhoneSerialNumber);
            if (windowsPhoneSerialNumber.equalsIgnoreCase(serialNumber)) {
                foundDriver = windowsPhoneDriver;
                break;
            }
        }
        if (foundDriver != null) {
            foundDriver.getDeviceInfo().setName(agentDevice.getDeviceDetails().getDescription());
            foundDriver.getDeviceInfo().setType(DeviceType.WINDOWS_PHONE);
            AddWPDeviceDialog propDialog = new AddWPDeviceDialog(ApplicationController.getInstance().getFrame(), new Object[]{foundDriver});
            propDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
            propDialog.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
            // The dialog returns a plain object, so it is cast to DeviceDriver; a null result
            // still yields false.
            DeviceDriver newDriver = (DeviceDriver) propDialog.getSelectedDevice();
            if (newDriver != null) {
                newDriver.setAudioSupport(agentDevice.getAudioSupport());
                newDriver.setNotes(agentDevice.getNotes());
                if (propDialog.getDeviceName() != null && !propDialog.getDeviceName().isEmpty()) {
                    newDriver.getDeviceInfo().setName(propDialog.getDeviceName());
                    newDriver.getDeviceInfo().save();
                }
                newDriver.fireEvent(DeviceEventType.ADDED);
                DeviceManager.getInstance().addDevice(newDriver);
                return true;
            }
        }
        return false;
    }


    /**
     * Convenience entry that always checks the license and has no progress dialog; the boolean
     * result of reserveWithChecks is discarded.
     */
    public static void reserve(AgentDevice agentDev,
                               boolean reserveNow,
                               LicenseInfo licenseInfo,
                               JDialog dialogToCloseAfterReserved) {
        reserveWithChecks(agentDev, reserveNow, licenseInfo, true,
                dialogToCloseAfterReserved, null);
    }


    /**
     * Returns false without booking when the iOS profile gate shows its no-profile dialog, or when
     * license checking is on and the reservation info is expired; otherwise returns tryReserve's
     * result.
     */
    public static boolean reserveWithChecks(AgentDevice agentDev,
                                            boolean reserveNow, LicenseInfo licenseInfo,
                                            boolean checkValidLicense,
                                            JDialog dialogToCloseAfterReserved,
                                            ProgressDialog progress) {
        DeviceGenericInfo genInfo = GenericInfoProvider.getInstance().getInfo(agentDev);

        // iOS devices on version 7 or later, or whose version can't be parsed, need a signing
        // profile; hasProvisionProfile returns true when it has shown the no-profile dialog, and
        // that stops the reservation.
        if (isIos(genInfo) && requiresProfileForVersion(genInfo)) {
            if (hasProvisionProfile(genInfo)) {
                return false;
            }
        }

        LicenseInfo reservationInfo = null;
        // With license checking on and no LicenseInfo given, the user fills in the modal
        // reservation dialog and the dialog itself serves as the LicenseInfo; otherwise the passed
        // info is used as is.
        if (checkValidLicense && licenseInfo == null) {
            showReservationDialog(agentDev);
            reservationInfo = reservationDialog;
        } else {
            reservationInfo = licenseInfo;
        }
        if (checkValidLicense && reservationInfo.isExpired()) {
            return false;
        }
        return tryReserve(agentDev, reserveNow, checkValidLicense,
                dialogToCloseAfterReserved, progress, reservationInfo);
    }
    /*
    Reserve and in some cases open the device
     */
    private static boolean tryReserve(AgentDevice agentDev,
                                      boolean reserveNow, boolean checkValidLicense,
                                      JDialog dialogToCloseAfterReserved,
                                      ProgressDialog progress, LicenseInfo reservationInfo) {
        DateTime startTime;
        DateTime endTime;
        boolean licenseValid = true;
        boolean laterReservation = false;
        // The progress indicator is shown before booking; reserveSlot hides it on failure, but
        // this method never hides it on success.
        RemoteDevicesPanel.showProgress(progress);

        // With license checking, the time window and license validity come from the reservation
        // info. Without it, the booking starts now and lasts the default number of hours; for
        // example, with a default of 2 hours, a start of 10:00 gives an end of 12:00.
        if (checkValidLicense) {
            startTime = reservationInfo.getStartTime();
            endTime = reservationInfo.getEndTime();
            licenseValid = reservationInfo.isLicenseValid();
        } else {
            startTime = new DateTime();
            endTime = startTime.plusHours(AgentSettings.defaultReservationHours);
        }

        // A start time later than now marks a future reservation; it is booked on the server only,
        // and the local device step below is skipped.
        if (checkValidLicense) {
            laterReservation = reservationInfo.getStartTime()
                    .compareTo(new DateTime()) > 0;
        }

        // The server booking must succeed before anything local happens; on failure the user has
        // already seen an error dialog from reserveSlot.
        boolean reserved = reserveSlot(agentDev, startTime, endTime, progress);
        if (!reserved) {
            return false;
        }

        // reserve device in studio
        if (reserveNow && !laterReservation) {
            // Runs only when an immediate reservation was requested and the window starts now or
            // earlier; the device is registered locally and opened only if the license is valid.
            reserveDevice(agentDev);

            if (licenseValid) {
                openDevice(agentDev);
            }
        }

        // The caller's dialog is closed only in GUI mode, for an evaluation reservation, and when
        // a dialog was passed.
        if (RuntimeFlags.isGuiMode() && reservationInfo.isEvaluation() && dialogToCloseAfterReserved != null) {
            dialogToCloseAfterReserved.dispose();
        }
        return true;
    }

    /**
     * Looks the device up by its agent id in DeviceManager; if it was never registered locally,
     * nothing is opened.
     */
    static void openDevice(AgentDevice agentDev) {
        Device device = DeviceManager.getInstance().getDevice(agentDev.getDeviceId());
        if (device != null) {
            device.openDevice();
        }
    }

    /**
     * Books the time window with the cloud agent and returns true on success. Every failure is
     * caught: the progress indicator is hidden, an error dialog matching the exception type is
     * shown, and false is returned.
     */
    private static boolean reserveSlot(AgentDevice agentDev,
                                       DateTime startTime, DateTime endTime,
                                       ProgressDialog progress) {
        boolean reserved = false;
        try {
            log.debug("Reserve device " + agentDev);
            // The connection is ensured first so the reserve call runs on a live cloud connection;
            // a failure here lands in the same catch chain.
            CloudConnection.ensureConnected();
            CloudAgent.getInstance().reserveDevice(agentDev, startTime, endTime);
            reserved = true;
        } catch (MaxReservationTimeExceededException ex) {
            RemoteDevicesPanel.hideProgress(progress);
            showMaxTimeError(ex);
        } catch (NotEnoughTokensException ex) {
            RemoteDevicesPanel.hideProgress(progress);
            showNotEnoughTokensError(ex);
        } catch (CleanupPeriodOverlappingException ex) {
            RemoteDevicesPanel.hideProgress(progress);
            showCleanupOverlapError(ex);
        } catch (ReservationTimeOverlappingException ex) {
            RemoteDevicesPanel.hideProgress(progress);
            showOverlapError(ex);
        } catch (CloudServerRuntimeException ex) {
            RemoteDevicesPanel.hideProgress(progress);
            showCloudServerError(ex);
        } catch (Exception ex) {
            RemoteDevicesPanel.hideProgress(progress);
            String deviceName = getDeviceDisplayName(agentDev);
            reportReservationFailure(ex, deviceName);
        }
        return reserved;
    }

    /**
     * Chooses the message by its text: an exception message containing "Overlaps reservation" gets
     * the conflict dialog, and any other message, including null, is shown raw.
     */
    private static void reportReservationFailure(Exception ex, String deviceName) {
        if (ex.getMessage() != null && ex.getMessage().contains("Overlaps reservation")) {
            showReservationConflict(deviceName, ex);
        } else {
            showFailure(deviceName, ex.getMessage());
        }
    }

    /**
     * The OS string comparison is exact and case-sensitive, so only "iOS" counts.
     */
    private static boolean isIos(DeviceGenericInfo genInfo) {
        return "iOS".equals(genInfo.getOs());
    }

    /**
     * Tells the user when the device has no provision profile.
     * Returns true only if that message was shown as a dialog.
     */
    private static boolean hasProvisionProfile(DeviceGenericInfo genInfo) {
        // Starts by assuming there is no profile; only a non-null signing-data result for the
        // serial clears the flag.
        boolean noProvisionProfile = true;

        try {
            if (CloudAgent.getInstance().getSigningDataFor(genInfo.getSerialNumber()) != null) {
                noProvisionProfile = false;
            }
        } catch (Exception e) {
            noProvisionProfile = true;
            // This return does not stand, because the finally block runs after it with the flag
            // still true. In GUI mode, the return inside finally replaces it with true.
            return false;
        } finally {
            if (noProvisionProfile) {
                if (RuntimeFlags.isGuiMode()) {
                    MessageDialogs.reportError(
                            Messages.getString("deviceReservation.NoProfile.text", new Object[0]),
                            Messages.getString("deviceReservation.NoProfile.title", new Object[0]));
                    // Returning from finally makes true the result whenever the dialog was shown;
                    // in non-GUI mode the message is only logged and the result is false.
                    return true;
                } else {
                    log.info(
                            Messages.getString("deviceReservation.NoProfile.text", new Object[0]));
                }
            }
        }
        return false;
    }

    /**
     * Returns true for version 7 or later, and also when the version can't be checked, so an
     * unreadable version is treated as needing a profile.
     */
    private static boolean requiresProfileForVersion(DeviceGenericInfo genInfo) {
        try {
            return IosDevice.isVersionAtLeast(genInfo.getVersion(), 7);
        } catch (Exception e) {
            log.warn("Could not verify ios version, will require provision profile anyway", e);
        }
        return true;
    }

    /**
     * Asynchronous variant: applies the same iOS version and profile gate inline, then starts a
     * ReserveDeviceWorker that books and opens the device off the calling thread.
     */
    public static void reserveAsync(AgentDevice device,
                             LicenseInfo reservation, ReserveCallback callback) {

        DeviceGenericInfo genInfo = GenericInfoProvider.getInstance().getInfo(device);

        if (isIos(genInfo)) {
            boolean requiresProfile = true;

            try {
                requiresProfile = IosDevice
                        .isVersionAtLeast(genInfo.getVersion(), 7);
            } catch (Exception e) {
                log.warn("Could not verify ios version, will require provision profile anyway", e);
            }
            if (requiresProfile) {
                // A shown no-profile dialog stops the reservation here, and the callback is not
                // called.
                if (hasProvisionProfile(genInfo))
                    return;
            }
        }
        // An expired reservation is dropped silently: no worker starts and the callback is never
        // told.
        if (!reservation.isExpired())
            new ReserveDeviceWorker(device, reservation, callback).execute();
    }


    /**
     * Builds a fresh dialog each time and stores it in the shared field; making it visible under
     * toolkit modality blocks until the user closes it.
     */
    private static void showReservationDialog(AgentDevice devToReserve) {
        reservationDialog = new DeviceReservationDialog(ApplicationController.getInstance().getFrame(), devToReserve);
        reservationDialog.setSize(500, 150);
        reservationDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
        reservationDialog.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
        reservationDialog.setVisible(true);
    }

    /**
     * Asks the user how to release, then starts the release with the progress indicator shown.
     * When releasing without cleanup is disabled, a yes/no confirmation decides, and yes releases
     * with cleanup.
     */
    public static void releaseWithPrompt(AgentDevice agentDev, ProgressDialog progress) {
        boolean doOperation = false;
        boolean releaseAndClean = true;
        if (!AgentSettings.releaseWithoutCleanupEnabled) {
            if (askLicenceConfirmation(agentDev) == JOptionPane.YES_OPTION) {
                doOperation = true;
            }
        } else {
            // In the three-choice prompt, a YES_OPTION result releases with cleanup and NO_OPTION
            // releases without it; any other result, such as cancel, does nothing.
            releaseAndClean = false;
            int result = askReleaseOption(agentDev);
            if (result == JOptionPane.YES_OPTION) {
                releaseAndClean = true;
                doOperation = true;
            } else if (result == JOptionPane.NO_OPTION) {
                doOperation = true;
            }
        }
        if (doOperation) {
            RemoteDevicesPanel.showProgress(progress);
            releaseDevice(agentDev, releaseAndClean);
        }
    }

    /**
     * Prefers the agent's device name, but falls back to the device description when the name is
     * just the device id.
     */
    private static String getDeviceDisplayName(AgentDevice agentDev) {
        String deviceName = agentDev.getDeviceName();
        if (deviceName.equals(agentDev.getDeviceId())) {
            deviceName = agentDev.getDeviceDetails().getDescription();
        }
        return deviceName;
    }

    /**
     * A release failure is only logged; the user sees no dialog, and the exception details are not
     * logged.
     */
    private static void releaseDevice(final AgentDevice agentDev, boolean clean) {
        try {
            log.debug("Release device " + agentDev);
            CloudAgent.getInstance().releaseDevice(agentDev, clean, false);
        } catch (Exception e) {
            log.error("Failure. Could not release the device.");
        }
    }

    /**
     * The three labels are passed as the dialog's options with "Yes" as the default; the result is
     * compared against JOptionPane constants by releaseWithPrompt.
     */
    private static int askReleaseOption(AgentDevice agentDev) {
        final String dialogMessage4 =
                Messages.getString("remoteDevicesList.Dialog.message4", getDeviceDisplayName(agentDev));
        final String confirmationDialogTitle =
                Messages.getString("confirmation.Dialog.title");
        String[] options = {"Yes", "Release without cleanup", "Cancel"};
        return talberen.MessageDialogs
                .showOptionDialog(dialogMessage4, confirmationDialogTitle,
                        2, 1, null, options, "Yes");
    }

    /**
     * Plain yes/no confirmation used when the release-without-cleanup option is disabled.
     */
    private static int askLicenceConfirmation(AgentDevice agentDev) {
        final String dialogMessage4 =
                Messages.getString("licenceCheck.Dialog.message4", getDeviceDisplayName(agentDev));
        final String confirmationDialogTitle =
                Messages.getString("confirmation.Dialog.title");
        return talberen.MessageDialogs
                .showConfirmDialog(dialogMessage4, confirmationDialogTitle,
                        JOptionPane.YES_NO_OPTION);
    }

    /**
     * Show error message for CloudServerRuntimeException
     */
    private static void showCloudServerError(CloudServerRuntimeException ex) {
        // The server's message text is inserted into the generic failure template; the dialog
        // title comes from the reserve tooltip key, as in the other error helpers.
        com.experitest.utils.MessageDialogs
                .reportError(Messages.getString("licenceCheck.Dialog.message3", ex.getMessage()),
                        Messages.getString("remoteDevice.ReserveDevice.tooltip"));
        log.error("Failure. Cannot reserve the device. " + ex.getMessage());
    }

    /**
     * Show error message for ReservationTimeOverlappingException
     */
    private static void showOverlapError(ReservationTimeOverlappingException ex) {
        // The template gets the requested start and end, the user holding the clashing booking,
        // and that booking's start and end, each formatted for display.
        com.experitest.utils.MessageDialogs
                .reportError(Messages.getString("licenceCheck.Dialog.message2",
                        DateUtils.formatDateForDisplay(ex.getMyStartDateTime()),
                        DateUtils.formatDateForDisplay(ex.getMyEndDateTime()),
                        ex.getOverlapUsername(),
                        DateUtils.formatDateForDisplay(ex.getOverlapStartDateTime()),
                        DateUtils.formatDateForDisplay(ex.getOverlapEndDateTime())),
                        Messages.getString("remoteDevice.ReserveDevice.tooltip"));
        log.error("Failure. Cannot reserve the device. " + ex.getMessage());
    }

    /**
     * Show error message for CleanupPeriodOverlappingException
     */
    private static void showCleanupOverlapError(CleanupPeriodOverlappingException ex) {
        // Same fields as the overlap message, plus the maximum device cleanup time in minutes.
        com.experitest.utils.MessageDialogs
                .reportError(Messages.getString("licenceCheck.Dialog.overappingCleanupPeriod",
                        DateUtils.formatDateForDisplay(ex.getMyStartDateTime()),
                        DateUtils.formatDateForDisplay(ex.getMyEndDateTime()),
                        ex.getOverlapUsername(),
                        DateUtils.formatDateForDisplay(ex.getOverlapStartDateTime()),
                        DateUtils.formatDateForDisplay(ex.getOverlapEndDateTime()),
                        ex.getMaxDeviceCleanupTimeInMinutes()),
                        Messages.getString("remoteDevice.ReserveDevice.tooltip"));
        log.error("Failure. Cannot reserve the device. " + ex.getMessage());
    }

    /**
     * Show error message for NotEnoughTokensException
     */
    private static void showNotEnoughTokensError(NotEnoughTokensException ex) {
        // Uses the same template as showCloudServerError, filled with the exception message.
        com.experitest.utils.MessageDialogs
                .reportError(Messages.getString("licenceCheck.Dialog.message3", ex.getMessage()),
                        Messages.getString("remoteDevice.ReserveDevice.tooltip"));
        log.error("Failure. Cannot reserve the device. " + ex.getMessage());
    }

    /**
     * Used when a generic exception's message mentions an overlapping reservation; the dialog
     * names the device, and the raw message goes only to the log.
     */
    private static void showReservationConflict(String displayedName, Exception ex) {
        com.experitest.utils.MessageDialogs.reportError(
                Messages.getString("licenceCheck.Dialog.message10", displayedName),
                Messages.getString("remoteDevice.ReserveDevice.tooltip"));
        log.error("Failure. Cannot reserve the device. " + ex.getMessage());
    }

    /**
     * The template gets the requested start and end and the maximum reservation length in hours.
     */
    private static void showMaxTimeError(MaxReservationTimeExceededException ex) {
        com.experitest.utils.MessageDialogs
                .reportError(Messages.getString("licenceCheck.Dialog.message1",
                        DateUtils.formatDateForDisplay(ex.getReservationStartDateTime()),
                        DateUtils.formatDateForDisplay(ex.getReservationEndDateTime()),
                        ex.getMaxReservationTimeInHours()),
                        Messages.getString("remoteDevice.ReserveDevice.tooltip"));
        log.error("Failure. Cannot reserve the device. " + ex.getMessage());
    }

    /**
     * Fallback report: the raw exception message is the dialog body and the device name goes into
     * the title.
     */
    private static void showFailure(String deviceName, String message) {
        MessageDialogs.reportError(message,
                "Failed to reserve device: " + deviceName);
        log.error("Failure. Cannot reserve the device." + message);
    }
}
