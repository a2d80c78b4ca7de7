/*
 * Action for the studio sidebar row. If the user preference is enabled, it shows the devices
 * dialog over the application frame. Otherwise it runs the shared remote devices action with a
 * null event.
 */
package talberen.app.ui.studio;

import com.experitest.talberen.model.UserPreferences;
import com.experitest.talberen.model.SettingsKey;

import talberen.DevicesDialog;
import talberen.actions.ShowRemoteDevicesAction;
import talberen.app.controller.ApplicationController;
import talberen.app.view.listener.ViewListener;

import java.awt.event.ActionEvent;

class StudioViewListener implements ViewListener {

    final StudioFrame owner;

    StudioViewListener(StudioFrame studioFrame) {
        owner = studioFrame;
    }

    @Override
    public void perform() {
        try {
            // The preference is read on each click, so a change takes effect the next time the row
            // is used.
            if (UserPreferences.getInstance().isEnabled(SettingsKey.USE_DEVICES_DIALOG)) {
                DevicesDialog.show(
                        ApplicationController.getInstance().getFrame(),
                        true).setVisible(true);
            } else {
                ShowRemoteDevicesAction.getInstance().actionPerformed((ActionEvent) null);
            }
        } catch (Exception e) {
        }
    }
}
