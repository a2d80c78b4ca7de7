/*
 * Event-thread task, queued by AudioSettingsAction, that reloads the shared audio settings
 * instance.
 */
package talberen.actions;

import talberen.audio.AudioSettings;

class AudioSettingsTask implements Runnable {
    AudioSettingsTask(AudioSettingsAction audioSettingsAction) {
        action = audioSettingsAction;
    }

    @Override
    public void run() {
        AudioSettings.INSTANCE.reload();
    }

    final AudioSettingsAction action;
}
