/*
 * Keeps the items in a list and rebuilds the Swing entries each time the menu is shown, so the
 * title, the empty marker, the bold current selection, the turn-off entry and the add entry
 * reflect the state at that moment. onPress sorts a press by comparing its source with the buttons
 * kept from the last rebuild. The turn-off entry clears the owner's selected state. The add entry
 * asks the owner for new items and saves them. An item applies its key and marks the owner
 * selected. Items are saved to disk only while the popup is enabled.
 */
package talberen.manual.buttons.infrastructure;

import talberen.manual.buttons.ButtonUtils;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * The menu of a popup button: an optional title, the items, an optional entry that turns the
 * chosen item off, and an optional entry that adds items. When the popup is enabled the items are
 * the user's own list, kept on disk under the menu's name, and each can be removed.
 */
class PopupMenu extends JPopupMenu implements ItemHost {
    private static final Logger _log = Logger.getLogger(PopupMenu.class);

    final PopupActions owner;
    private final String firstLabel;
    private final String secondLabel;
    private final String uploadLabel;
    private final String name;
    private final List<ListItemButton> items = new ArrayList<ListItemButton>();
    private boolean popupEnabled;
    /**
     * Holds the title of the last item chosen, not the item itself, so two items with the same
     * title both show in bold.
     */
    private String currentSelection;
    /**
     * Set only by markSelected and cleared by clearSelection; the bold marking and the turn-off
     * entry appear only while it is true.
     */
    private boolean selected;
    private BorderedButton secondButton;
    private BorderedButton uploadButton;

    PopupMenu(PopupActions owner, String firstLabel, String secondLabel, String uploadLabel, String name) {
        this.owner = owner;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.uploadLabel = uploadLabel;
        this.name = name;
    }

    void setPopupEnabled(boolean popupEnabled) {
        this.popupEnabled = popupEnabled;
        if (popupEnabled) {
            try {
                // Items are loaded only when enabling. Enabling again loads the saved list again,
                // and addItem skips any item equal to one already held.
                for (ListItemButton item : ButtonUtils.fetchItems(name)) {
                    addItem(item);
                }
            } catch (Exception e) {
                // A load failure is only logged; the menu keeps whatever items it already had.
                _log.error("Failed to load the items of " + name, e);
            }
        }
    }

    void addItem(ListItemButton item) {
        // Ignores an item already in the list, so it is never hosted or listed twice.
        if (items.contains(item)) {
            return;
        }
        item.setHost(this);
        if (popupEnabled) {
            // Only items of an enabled popup get a remove control, because only that list is
            // saved.
            item.addRemoveButton();
        }
        items.add(item);
    }

    String getCurrentSelection() {
        return currentSelection;
    }

    void markSelected() {
        selected = true;
    }

    void clearSelection() {
        selected = false;
        currentSelection = null;
    }

    @Override
    public void show(Component invoker, int x, int y) {
        // Rebuilding before each show picks up items added or removed and any change to the
        // selection since the menu was last open.
        rebuild();
        super.show(invoker, x, y);
    }

    private void rebuild() {
        removeAll();
        if (firstLabel != null) {
            add(new BorderedButton(this, ItemKind.TITLE, firstLabel));
        }
        if (items.isEmpty()) {
            add(new BorderedButton(this, ItemKind.EMPTY, "No items"));
        }
        for (ListItemButton item : items) {
            item.resetColors();
            if (selected && item.getTitle().equals(currentSelection)) {
                item.setFont(item.getFont().deriveFont(Font.BOLD));
            }
            add(item);
        }
        // Reset on each rebuild and compared by identity in onPress, so a press can only match a
        // button of the menu now shown.
        secondButton = null;
        if (secondLabel != null && selected) {
            // The label may name the selection, so it is asked for again.
            secondButton = new BorderedButton(this, ItemKind.LIST_ACTION, owner.getSecondLabel());
            add(secondButton);
        }
        uploadButton = null;
        if (uploadLabel != null) {
            uploadButton = new BorderedButton(this, ItemKind.LIST_ACTION, uploadLabel);
            add(uploadButton);
        }
        pack();
    }

    @Override
    public void onPress(Object source) {
        setVisible(false);
        if (source == secondButton) {
            owner.setSelectedState(false);
        } else if (source == uploadButton) {
            // A null result means nothing was chosen, so nothing is added and nothing is saved.
            List<ListItemButton> added = owner.getMenuItems();
            if (added != null) {
                for (ListItemButton item : added) {
                    addItem(item);
                }
                save();
            }
        } else if (items.contains(source)) {
            ListItemButton item = (ListItemButton) source;
            // For a togglable owner, choosing the item that is already selected turns it off
            // instead of applying it again.
            if (owner.isTogglable() && selected && item.getTitle().equals(currentSelection)) {
                owner.setSelectedState(false);
                return;
            }
            currentSelection = item.getTitle();
            // The owner gets the item's key, while the menu remembers its title.
            owner.apply(item.getKey());
            owner.setSelectedState(true);
        }
    }

    @Override
    public int getPreferredWidth() {
        return 250;
    }

    @Override
    public void removeItem(ListItemButton button) {
        items.remove(button);
        // Removing the item whose title is the current selection also turns the owner's selected
        // state off.
        if (button.getTitle().equals(currentSelection)) {
            owner.setSelectedState(false);
        }
        save();
    }

    private void save() {
        if (popupEnabled) {
            // Passes a copy of the list, so later changes here do not alter what the asynchronous
            // save writes.
            ButtonUtils.saveItemsAsync(new ArrayList<ListItemButton>(items), name);
        }
    }
}
