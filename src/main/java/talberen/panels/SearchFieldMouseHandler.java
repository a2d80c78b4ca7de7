package talberen.panels;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * Handles mouse clicks on the {@link SearchTextField search text field}. When the field has contents and the button is
 * pushed, the text is cleared.
 */
@SuppressWarnings("serial")
class SearchFieldMouseHandler extends MouseInputAdapter {

    /**
     * Field to clear on clicks.
     * 
     * @see SearchTextField
     */
    final SearchTextField textField;

    /**
     * Creates a new instance of <code>SearchFieldMouseHandler</code>.
     * 
     * @param textField Corresponding text field
     */
    SearchFieldMouseHandler(SearchTextField textField) {
        this.textField = textField;
    }

    /**
     * Call the {@link SearchTextField#clearAction clear action} when click within the clear area.
     */
    @Override
    public void mouseClicked(final MouseEvent e) {
        // A click clears only when text is present, so clicking the search glass does nothing.
        final boolean click = textField.isOverClearArea(e.getX()) && textField.hasText(textField.getText());
        if (click) {
            textField.clearAction.actionPerformed(null);
        }
    }

    /**
     * Update cursor whenever the mouse moves.
     * @see SearchTextField#getClearArea()
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        if (textField.isOverClearArea(e.getX())) {
            // The cursor is set only when it changes, to avoid redundant updates on every move.
            if (textField.getCursor().getType() != Cursor.DEFAULT_CURSOR) {
                textField.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        } else {
            if (textField.getCursor().getType() != Cursor.TEXT_CURSOR) {
                textField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
            }
        }
        // Repaints the clear area on every move so the hover shading follows the pointer.
        textField.repaint(textField.getClearArea());
    }

    /**
     * Mouse leaves the area, repaint the clear area.
     */
    @Override
    public void mouseExited(MouseEvent e) {
        // Repaints so the hover shading is removed when the pointer leaves.
        textField.repaint(textField.getClearArea());
    }

}
