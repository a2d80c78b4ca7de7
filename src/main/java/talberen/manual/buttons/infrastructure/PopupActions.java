/*
 * Callbacks shared by popup-style buttons: texts for the popup menu, the action for a chosen
 * entry, the toggle flags and the entry list.
 */
package talberen.manual.buttons.infrastructure;

import java.util.List;

public interface PopupActions {
    void apply(Object selection);

    String getFirstLabel();

    String getSecondLabel();

    String getUploadLabel();

    boolean isPopupEnabled();

    boolean isTogglable();

    void setSelectedState(boolean isOn);

    List<ListItemButton> getMenuItems();
}
