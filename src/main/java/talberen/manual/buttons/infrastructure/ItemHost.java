/*
 * Callbacks a ListItemButton uses to report presses, take its width from and ask for its own
 * removal.
 */
package talberen.manual.buttons.infrastructure;

public interface ItemHost {

    void onPress(Object source);

    int getPreferredWidth();

    void removeItem(ListItemButton button);
}
