/*
 * Tracks the chosen device serial and the pending input and output line names for it, backed by
 * AudioConfigStore. selectDevice switches devices, loads any stored config for that serial and
 * then asks the owning AudioSettings to reload the form, so setOwner must be called first. The
 * line setters only change the pending fields, except that null clears the stored line at once.
 * saveSelection writes both fields for the serial.
 */
package talberen.audio;

import com.experitest.talberen.sound.config.AudioLineConfig;
import com.experitest.talberen.sound.config.store.AudioConfigStore;

import java.util.List;

public class AudioSelection {

    private String outputLine;
    private String inputLine;
    private String deviceSerial;
    private AudioSettings owner = null;

    public AudioSelection() {
        this.outputLine = null;
        this.inputLine = null;
        deviceSerial = null;
    }

    public void setOwner(AudioSettings owner) {
        this.owner = owner;
    }

    public List<String> outputLineNames() {
        return AudioConfigStore.getOutputLineNames();
    }

    public List<String> inputLineNames() {
        return AudioConfigStore.getInputLineNames();
    }

    /**
     * Reads the stored line for the current serial, not the pending field, so an unsaved choice
     * does not show here.
     */
    public String selectedInputLine() {
        return AudioConfigStore.getInputLine(deviceSerial);
    }

    public String selectedOutputLine() {
        return AudioConfigStore.getOutputLine(deviceSerial);
    }

    public void selectDevice(String serial) {
        deviceSerial = serial;
        clearChannels();
        AudioLineConfig info = AudioConfigStore.getConfig(serial);
        if (info != null) {
            loadDeviceInfo(info);
        } else {
            clearChannels();
        }
        owner.reload();
    }

    void clearChannels() {
        inputLine = null;
        outputLine = null;
    }

    void loadDeviceInfo(AudioLineConfig info) {
        if (info.getInputLine() != null) {
            inputLine = info.getInputLine();
        }
        if (info.getOutputLine() != null) {
            outputLine = info.getOutputLine();
        }
    }

    public void setOutputLine(String lineInfo) {
        if (lineInfo == null) {
            outputLine = null;
            AudioConfigStore.clearLine(deviceSerial, false);
        } else {
            outputLine = lineInfo;
        }
    }

    public void setInputLine(String lineInfo) {
        if (lineInfo == null) {
            inputLine = null;
            AudioConfigStore.clearLine(deviceSerial, true);
        } else {
            inputLine = lineInfo;
        }
    }

    public void saveSelection() {
        // Both pending fields are passed as they are, including any that are null.
        AudioLineConfig audioInfo = new AudioLineConfig(inputLine, outputLine);
        AudioConfigStore.saveConfig(deviceSerial, audioInfo);
    }

    /**
     * Unlike selectDevice, this changes the serial without loading config or triggering a reload.
     */
    public void setDevice(String serial) {
        deviceSerial = serial;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }
}
