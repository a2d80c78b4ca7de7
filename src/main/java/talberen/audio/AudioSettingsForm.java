/*
 * Describes the audio form for FormView: a fixed title, a 1000 by 300 size, no help link, and a
 * single "Done" operation whose id matches the case handled in AudioSettings.operationPerformed.
 */
package talberen.audio;

import com.experitest.lcmt.forms.model.FormOperation;
import com.experitest.lcmt.form.view.swing.FormDescriptor;

import java.awt.Dimension;

public class AudioSettingsForm implements FormDescriptor {

    AudioSettings presenter;

    AudioSettingsForm(AudioSettings presenter) {
        this.presenter = presenter;
    }

    public String getFormTitle() {
        return "Audio Settings";
    }

    public Dimension getFormSize() {
        return new Dimension(1000,300);
    }

    public FormOperation[] getFormOperations() {
        return new FormOperation[] {new FormOperation(presenter,"Done","Done")};
    }

    public String getHelpLinkText() {
        return null;
    }

    public String getHelpLinkURL() {
        return null;
    }
}
