/*
 * Rebuilds the audio form when queued by AudioSettings.reload: it installs a fresh descriptor,
 * shows a progress message, lets AudioSettings fill an ordered field map, and then hands those
 * values to the view.
 */
package talberen.audio;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class ChannelLoader implements Runnable {

    final AudioSettings owner;

    ChannelLoader(AudioSettings owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LinkedHashMap<FormField, FieldValue> channels = new LinkedHashMap<>();
        owner.view.setFormDescriptor(new AudioSettingsForm(owner));
        owner.view.showProgress("Loading Channel Information...",-1);
        owner.populateChannels(channels);
        owner.view.setValues(channels);
    }
}
