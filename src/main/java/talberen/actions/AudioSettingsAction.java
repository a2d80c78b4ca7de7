/*
 * Singleton action that reloads the audio settings by posting a task to the Swing event thread.
 */
package talberen.actions;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

public class AudioSettingsAction extends TalbeRenAction {

    private static AudioSettingsAction instance = new AudioSettingsAction("Audio Settings", "Audio Settings");

    public static AudioSettingsAction getInstance() {
        return instance;
    }

    /**
     * The second super argument is the icon resource name; desc becomes the tooltip text.
     */
    private AudioSettingsAction(String name, String desc) {
        super(name, "Audio configuraiton");

        this.putValue(Action.SHORT_DESCRIPTION, desc);
    }

    @Override
    public void performAction(ActionEvent event) {
        // The try covers only posting the task; an exception thrown by reload surfaces later on
        // the event thread.
        try {
            runAudioSettings();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void runAudioSettings() {
        SwingUtilities.invokeLater(new AudioSettingsTask(this));
    }
}
