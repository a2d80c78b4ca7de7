/*
 * Keeps a debug toggle button's title, text, tooltip and icon in step with debug events. The
 * button reads "Stop Debug" while a start event names the watched device and "Start Debug"
 * otherwise. A pending start disables the button, and it is enabled again only when a stop event
 * arrives.
 */
package talberen.app.imaging;

import com.experitest.device.Device;
import com.experitest.device.services.session.DebugState;
import com.experitest.device.services.session.DebugStateListener;

import talberen.app.devicepanel.DeviceButton;

import javax.swing.ImageIcon;

final class DebugToggleListener implements DebugStateListener {

        final Device device;
        final DeviceButton toggleButton;
        /**
         * IconHelper passes the stop icon here and the start icon as disabledIcon, so "enabled"
         * means a debug session is running.
         */
        final ImageIcon enabledIcon;
        final ImageIcon disabledIcon;

        DebugToggleListener(Device device, DeviceButton toggleButton,
                            ImageIcon enabledIcon, ImageIcon disabledIcon) {
            this.device = device;
            this.toggleButton = toggleButton;
            this.enabledIcon = enabledIcon;
            this.disabledIcon = disabledIcon;
        }

        public void onDebugStart(Device y, DebugState status) {
            // Without both devices there is no pair of serials to compare, so the event is
            // ignored.
            if (y == null || device == null) {
                return;
            }
            if (status == DebugState.PENDING) {
                toggleButton.setEnabled(false);
                return;
            }
            final String diffSerialNumber = y.getDeviceInfo().getSerialNumber();
            // Serial numbers decide whether the event concerns this button's device, and a start
            // on another device resets this button to Start Debug.
            if (device.getDeviceInfo().getSerialNumber().equals(diffSerialNumber)) {
                toggleButton.setTitle("Stop Debug");
                toggleButton.setText("Stop Debug");
                toggleButton.setToolTipText("Stop Debug");
                toggleButton.applyIconStyle(enabledIcon);
                toggleButton.revalidate();
            } else {
                toggleButton.setTitle("Start Debug");
                toggleButton.setText("Start Debug");
                toggleButton.setToolTipText("Start Debug");
                toggleButton.applyIconStyle(disabledIcon);
                toggleButton.revalidate();
            }
        }

        /**
         * Resets the button for a stop on any device, because no serial comparison is made here.
         */
        public void onDebugStop(Device y, DebugState status) {
            toggleButton.setEnabled(true);
            toggleButton.setTitle("Start Debug");
            toggleButton.setText("Start Debug");
            toggleButton.setToolTipText("Start Debug");
            toggleButton.applyIconStyle(disabledIcon);
        }
    }
