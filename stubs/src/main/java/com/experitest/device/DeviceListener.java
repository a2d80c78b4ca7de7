// Stand-in for the maker's device library: the callbacks DeviceManager sends to its listeners.
package com.experitest.device;

public interface DeviceListener {
    default void onDeviceEvent(Device device, DeviceEventType eventType) {
    }

    default void onDeviceAdded(Device device) {
    }

    default void onDeviceRemoved(Device device) {
    }

    default void onDeviceUpdated(Device device) {
    }

    default void onDeviceSelected(Device device) {
    }

    default void onDeviceConnected(Device device) {
    }

    default void onDeviceDisconnected(Device device) {
    }

    default void onRefresh() {
    }
}
