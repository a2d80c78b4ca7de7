package talberen.panels;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Hides the prompt of the {@link SearchTextField search text field} while it has the focus, and
 * shows it again on focus loss when the field is empty.
 */
class PlaceholderFocusListener implements FocusListener {

    final SearchTextField textField;

    PlaceholderFocusListener(SearchTextField textField) {
        this.textField = textField;
    }

    @Override
    public void focusGained(FocusEvent e) {
        textField.setPromptVisible(false);
    }

    @Override
    public void focusLost(FocusEvent e) {
        // The prompt comes back only if the field holds no text; focusGained hides it
        // unconditionally, even for an empty field.
        textField.setPromptVisible(!textField.hasText(textField.getText()));
    }
}
