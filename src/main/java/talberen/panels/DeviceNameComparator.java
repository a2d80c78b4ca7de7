package talberen.panels;

import com.experitest.device.Device;
import com.experitest.settings.FeatureFlags;

import java.util.Comparator;

/**
 * <code>DeviceNameComparator</code> compares names when determining the order of devices.
 */
class DeviceNameComparator implements Comparator {
    final DevicesTable panel;

    /**
     *
     * @param panel
     *            the devices table.
     */
    DeviceNameComparator(final DevicesTable panel) {
        this.panel = panel;
    }

    /**
     * Compares by platform in reverse order when the platform view is on, otherwise by the name part starting at
     * the first colon, ignoring case.
     */
    public int compareDevices(final Device dev1, final Device dev2) {

        // With the platform view on, only the platform is compared and names are ignored.
        if (FeatureFlags.platformView) {
            if (dev1.platform == null || dev2.platform == null) {
                return dev1.platform == dev2.platform ? 0 : (dev1.platform == null ? 1 : -1);
            }
            return dev2.platform.compareTo(dev1.platform);
        } else {
            String s1 = dev1.getDeviceInfo().getName();
            String s2 = dev2.getDeviceInfo().getName();
            // With no colon the whole name is compared. With a colon, only the part from the colon
            // on, colon included, is compared, so "a:x" and "b:x" count as equal.
            int index1 = dev1.getDeviceInfo().getName().indexOf(":");
            int index2;
            if (index1 != -1) {
                s1 = dev1.getDeviceInfo().getName().substring(index1);
            }
            index2 = dev2.getDeviceInfo().getName().indexOf(":");
            if (index2 != -1) {
                s2 = dev2.getDeviceInfo().getName().substring(index2);
            }
            return s1.compareToIgnoreCase(s2);
        }
    }

    /*
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareDevices((Device) o1, (Device) o2);
    }
}
