package talberen.panels;

import com.experitest.device.DeviceEventType;

import java.util.Comparator;

/**
 * <code>DeviceTypeComparator</code> orders device type names by the declaration order of their types.
 */
class DeviceTypeComparator implements Comparator<String> {
    final DevicesTable panel;

    /**
     *
     * @param panel
     *            the devices table.
     */
    DeviceTypeComparator(final DevicesTable panel) {
        this.panel = panel;
    }

    /*
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(final String typeName1, final String typeName2) {
        // Display names are turned into constant names by removing whitespace, so "In Use" becomes
        // INUSE. A name that matches no constant throws IllegalArgumentException.
        DeviceEventType type1 = DeviceEventType.valueOf(typeName1.replaceAll("\\s+", ""));
        DeviceEventType type2 = DeviceEventType.valueOf(typeName2.replaceAll("\\s+", ""));
        return Integer.valueOf(type1.ordinal()).compareTo(Integer.valueOf(type2.ordinal()));
    }
}
