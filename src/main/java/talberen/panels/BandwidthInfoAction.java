/*
 * Shows one message dialog for each selected device of the devices table. Each dialog either says
 * that bandwidth data is not ready or reports the image count, total data and average bandwidth
 * read from the device's info. Whether the data is fresh is judged against the wall clock at the
 * moment the action runs.
 */
package talberen.panels;

import com.experitest.device.Device;
import com.experitest.utils.MessageDialogs;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;

/**
 * <code>BandwidthInfoAction</code> shows the collected bandwidth information of the selected devices.
 */
class BandwidthInfoAction extends TalbeRenAction {

    final DevicesTable panel;

    /**
     * Constructs <code>BandwidthInfoAction</code> with the given arguments.
     * 
     * @param panel
     *            the table.
     */
    BandwidthInfoAction(final DevicesTable panel, final String text, final String shortText) {
        super(text, shortText);
        this.panel = panel;
    }

    /**
     * Shows a bandwidth message for every selected device.
     */
    @Override
    public void performAction(final ActionEvent ev) {
        for (Device device : panel.getSelectedDevices()) {
            // The age of the bandwidth data in milliseconds, measured from the device's bandwidth
            // timestamp to now.
            long diff = System.currentTimeMillis() - device.getDeviceInfo().getBandwidthTimestamp();
            // A timestamp of 0 means nothing was collected, and data older than 180000 ms (three
            // minutes) counts as stale; both cases show the not-collected message. For example, a
            // timestamp 200000 ms old gives diff 200000 > 180000, so it is stale.
            if (device.getDeviceInfo().getBandwidthTimestamp() == 0 || diff > 180000) {

                MessageDialogs
                        .showMessage(
                                "Bandwidth information is not collected yet. Please try in two minutes - device should remain opened",
                                "Device Bandwidth");

            } else {

                // Total data is the average rate times 120 seconds, the two-minute window the
                // message names, computed as a long. An average of 50 KB/Sec reports 6000 KB.
                MessageDialogs.showMessage("Information collected during last two minutes: Number of images received: "
                        + device.getDeviceInfo().getImageCount() + ". Total data received: "
                        + device.getDeviceInfo().getAverageBandwidth() * 120L + " KB" + ". Average bandwidth: "
                        + device.getDeviceInfo().getAverageBandwidth() + " KB/Sec", "Device Bandwidth");
            }
        }
    }
}
