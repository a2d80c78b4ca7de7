package talberen.panels;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Clears the text in the {@link SearchTextField search text field}. This action is registered with the
 * <code>KeyStroke</code> to be used for an Escape keyboard event.
 */
@SuppressWarnings("serial")
class ClearTextAction extends AbstractAction {

    /**
     * Field to clear on clicks.
     * 
     * @see SearchTextField
     */
    final SearchTextField textField;

    /**
     * Creates a new instance of <code>ClearTextAction</code>.
     * 
     * @param textField Corresponding text field
     */
    ClearTextAction(SearchTextField textField) {
        this.textField = textField;
    }

    /**
     * Clear the field text.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Setting null empties the field; Swing treats it the same as an empty string.
        textField.setText(null);
    }
}
