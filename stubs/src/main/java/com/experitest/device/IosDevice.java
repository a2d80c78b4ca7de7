// Stand-in for the maker's device library: an iOS device of the stand-in host.
package com.experitest.device;

import com.experitest.device.ios.profile.ProfileManager;

public class IosDevice extends Device implements InstrumentedDevice {
    private boolean recording;
    private boolean paused;

    public IosDevice(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    /** Whether an iOS version ("12.4.1") is at least the given major version. */
    public static boolean isVersionAtLeast(String version, int major) {
        try {
            return Integer.parseInt(version.trim().split("\\.")[0]) >= major;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public String getDeviceId() {
        return deviceInfo.getSerialNumber();
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        addLog(recording ? "recording started" : "recording stopped");
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (recording) {
            addLog(paused ? "recording paused" : "recording resumed");
        }
    }

    /** Full control needs a provisioning profile that includes the device. */
    @Override
    public void setNonInstrumented(boolean nonInstrumented) {
        if (nonInstrumented) {
            ProfileManager.getInstance().applyProfile(getDeviceId(), true);
        }
        super.setNonInstrumented(nonInstrumented);
    }

}
