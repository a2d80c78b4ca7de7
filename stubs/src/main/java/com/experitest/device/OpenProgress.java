// Stand-in for the maker's device library: reports how far opening a device got to a progress monitor.
package com.experitest.device;

import com.experitest.utils.ProgressMonitor;

public class OpenProgress {
    private final ProgressMonitor monitor;

    /** The device type is the kind of device being opened; every kind reports the same steps. */
    public OpenProgress(DeviceType type, ProgressMonitor monitor) {
        this.monitor = monitor;
    }

    /** Reports a step of the open, in percent of the whole. */
    public void step(int percent) {
        if (monitor != null) {
            monitor.setProgress(percent);
        }
    }

    public boolean isCancelled() {
        return monitor != null && monitor.isCancelled();
    }
}
