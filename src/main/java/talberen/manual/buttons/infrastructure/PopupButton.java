/*
 * Non-toggle popup button: a click on the enabled button shows its PopupMenu 10 pixels below the
 * pointer, and setSelectedState does nothing. The tooltip starts empty and is replaced with
 * getToolTip once the superclass constructor returns.
 */
package talberen.manual.buttons.infrastructure;

import talberen.manual.buttons.ButtonMode;

import java.awt.event.MouseEvent;

public abstract class PopupButton extends ManualButton implements PopupActions {

    private PopupMenu popupMenu;

    public PopupButton(String iconBase, String title) {
        super(iconBase, title, "", ButtonMode.POPUP);
        setToolTipText(getToolTip());
        popupMenu = new PopupMenu(this, getFirstLabel(), getSecondLabel(),
                getUploadLabel(), getClass().getSimpleName());
        popupMenu.setPopupEnabled(isPopupEnabled());

    }


    @Override
    public void setSelectedState(boolean isOn) {

    }

    @Override
    public void handleClick(MouseEvent e) {
        popupMenu.show(e.getComponent(), e.getX(), e.getY() + 10);
    }

    public abstract String getToolTip();


}
