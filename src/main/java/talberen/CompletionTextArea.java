/*
 * Text area with inline completion. CompletionKeyListener schedules showCompletion, which takes
 * the word before the caret and builds a CompletionPopup from the provider. paintComponent draws
 * the rest of the selected choice in gray.
 */
package talberen;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

public class CompletionTextArea extends JTextArea {
    boolean popupShown = false;
    CompletionPopup popup;
    CompletionProvider provider;
 
    public CompletionTextArea(CompletionProvider cp) {
        this.provider = cp;
        addKeyHandler();
    }
 
    public boolean isPopupShown() {
        return popupShown;
    }
 
    protected void scheduleCompletion() {
        // invokeLater lets the triggering key reach the document and caret first.
        SwingUtilities.invokeLater(new CompletionTask(this));
    }
    
    @Override
    public void paintComponent(Graphics g) {
    	super.paintComponent(g);
    	if (popup != null && isPopupShown()) {
			ValueProvider selectedItem = popup.list.getSelectedValue();
			if (selectedItem == null) {
				return;
			}
			
			// Find suffix
			String suffix = selectedItem.getValue().substring(popup.prefix.length());
			
			// Find cursor's current location
			int caretPosition = this.getCaretPosition();
			
			String text = getText();
			// Drawn only at the end of the text or of a line, so the suffix never overlaps
			// existing characters.
			if (text.length() <= caretPosition || text.charAt(caretPosition) == '\n') {
				g.setColor(Color.GRAY);
				Rectangle location;
				try {
					location = this.modelToView(caretPosition);
				} catch (BadLocationException e) {
					e.printStackTrace();
					return;
				}
				// modelToView gives the caret's top edge, so the font size plus one is added.
				g.drawString(suffix, location.x, location.y + g.getFont().getSize() + 1);
			}
		}
    }
    
    /**
     * Request for text completion
     */
    protected void showCompletion() {
        hideCompletion();
 
        int offset = getCaretPosition();
        Point location;
        try {
            location = modelToView(offset).getLocation();
        } catch (BadLocationException e1) {
            e1.printStackTrace();
            return;
        }
 
        // Find the beginning of the current word
        int start = Math.max(0, offset - 1);
        String text = getText();
        for (; start > 0; start--) {
            if (Character.isWhitespace(text.charAt(start)) || text.charAt(start) == '='
            		|| text.charAt(start) == '}'
            		|| text.charAt(start) == '{'
            		|| text.charAt(start) == '('
            		|| text.charAt(start) == ')'
            		|| text.charAt(start) == '['
            		|| text.charAt(start) == ']'
            		|| text.charAt(start) == ';') {
                start++;
                break;
            }
        }
        if (start > offset)
			return;
        String prefix = text.substring(start, offset);
 
        popup = new CompletionPopup(this, this, offset, prefix, location);
        // Keeping focus here lets the key listener handle the popup keys.
        repaint();
        requestFocusInWindow();
    }
 
    final void hideCompletion() {
        if (popup != null) {
            popup.hide();
        }
    }
 
    protected void addKeyHandler() {
        addKeyListener(new CompletionKeyListener(this));
    }
}
