/*
 * Shows the completion choices for one prefix at one document offset and inserts the rest of the
 * chosen one. showCompletion creates one per request and stores it in editor.popup. The key
 * listener then calls selectNext, selectPrevious and insertSelected, and hide resets the editor's
 * state.
 */
package talberen;

import java.awt.BorderLayout;
import java.awt.Point;
import java.util.Collection;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * A code completion popup
 */
public class CompletionPopup {
    /**
     * Empty when the provider returned no completions.
     */
    JList<ValueProvider> list;
    private JPopupMenu popupMenu;
    /**
     * insertSelected strips this many characters from the chosen value; the provider's common
     * prefix may replace it.
     */
    String prefix;
    private final int startOffset; // Offset at which the completion is inserted
    final CompletionTextArea editor;
 
    public CompletionPopup(CompletionTextArea editor, JTextComponent target, int offset,
            String prefix, Point location) {
        this.editor = editor;
        this.startOffset = offset;
        this.prefix = prefix;
 
        popupMenu = new JPopupMenu();
        popupMenu.setOpaque(false);
        popupMenu.setBorder(null);
        popupMenu.addPopupMenuListener(new PopupMenuCloseListener(this, editor));
        
        // A null result returns early, leaving list empty and the menu unshown. The caller still
        // stores this popup.
        Collection<ValueProvider> completions = editor.provider.getCompletions(offset, prefix);
        if (completions == null) {
            list = new JList<ValueProvider>();
			return;
        }
 
        list = new JList<ValueProvider>(completions.toArray(new ValueProvider[0]));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The first entry starts selected, so Enter works without an arrow key.
        list.setSelectedIndex(0);
        JScrollPane pane = new JScrollPane(list);
        popupMenu.add(pane, BorderLayout.CENTER);
        if(editor.provider.getCommonPrefix() != null){
            this.prefix = editor.provider.getCommonPrefix(); 
        }
        
        list.addMouseListener(new DoubleClickListener(this, editor));
        popupMenu.show(target, location.x, target.getBaseline(0, 0) + location.y);
        editor.popupShown = true;
    }
 
    public void hide() {
        popupMenu.setVisible(false);
        editor.popupShown = false;
        // Clears the editor's reference only while it still points here, so hiding an older popup
        // cannot drop a newer one.
        if (editor.popup == this)
        	editor.popup = null;
    }
 
    public boolean insertSelected() {
        if (list.getSelectedValue() != null) {
            try {
            	// Values must be at least as long as prefix. Prefix "get" and value "getValue"
            	// insert "Value" at startOffset.
            	String insertedString = list.getSelectedValue().getValue().substring(prefix.length());
				editor.getDocument().insertString(startOffset, insertedString, null);
                return true;
            } catch (BadLocationException e1) {
                editor.hideCompletion();
            }
        }
        return false;
    }
 
    public void selectPrevious() {
        selectIndex(Math.max(list.getSelectedIndex() - 1, 0));
    }
 
    public void selectNext() {
        // Clamped to the last index: with three entries, index 2 stays 2. selectPrevious likewise
        // stops at 0.
        selectIndex(Math.min(list.getSelectedIndex() + 1, list.getModel().getSize() - 1));
    }
 
    private void selectIndex(int index) {
        list.setSelectedIndex(index);
        list.ensureIndexIsVisible(index);
    }
}
