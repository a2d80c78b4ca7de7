/*
 * Popup toggle button that lists audio files from DeviceActions.chooseAudioFile and sends the
 * chosen entry to DeviceActions.playAudio. While on, its label and tooltip switch to the stop
 * texts from getActiveTitle and getActiveTooltip; switching it off runs performAction.
 */
package talberen.manual.buttons.devicetools;

import com.experitest.utils.MessageDialogs;

import talberen.manual.buttons.infrastructure.ListItemButton;
import talberen.manual.buttons.infrastructure.ManualPopupToggleButton;
import talberen.panels.DeviceActions;

import java.util.List;

public class PlayAudioButton extends ManualPopupToggleButton {

    public PlayAudioButton() {
        super("/talberen/resources/ico_audio", "Play Audio");
    }

    @Override
    public void apply(Object selection) {
        DeviceActions.playAudio(selection);
    }

    @Override
    protected void performAction() {
        MessageDialogs.showWarning("Stop audio action not implemented yet", "");
    }

    @Override
    public String getFirstLabel() {
        return "Playing audio file";
    }

    @Override
    public String getSecondLabel() {
        return "Stop play audio file";
    }

    @Override
    public String getUploadLabel() {
        return "Upload Audio File...";
    }


    @Override
    public boolean isPopupEnabled() {
        return true;
    }

    @Override
    public boolean isTogglable() {
        return true;
    }

    @Override
    public List<ListItemButton> getMenuItems() {
        return DeviceActions.chooseAudioFile();
    }

    /**
     * These getters are also read by the ToggleButtonBase constructor, so they must not rely on
     * fields of this class.
     */
    @Override
    public String getActiveTooltip() {
        return "Stop audio tool tip";
    }

    @Override
    public String getToolTip() {
        return "Play audio tool tip";
    }

    @Override
    public String getActiveTitle() {
        return "Stop Audio";
    }
}
