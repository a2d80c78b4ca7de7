package talberen;

import com.experitest.device.Device;
import com.experitest.device.Device;

import java.util.ArrayList;

/**
 * A list that holds exactly one device. The constructor casts the given object to Device, so
 * passing any other type fails at construction.
 */
class SingleDeviceList extends ArrayList<Device> {
    final Object device;
    final MessageDialogs owner;

    SingleDeviceList(final MessageDialogs owner, final Object device) {
        this.owner = owner;
        this.device = device;
        this.add((Device) device);
    }
}
