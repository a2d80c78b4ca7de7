/*
 * Toggle button that shows a PopupMenu on click and keeps its own on flag and chosen item
 * alongside the Swing selected state. setSelectedState(true) records the menu's current selection
 * in ButtonFactory and activates; setSelectedState(false) clears the choice, deactivates and then
 * runs the subclass performAction. select marks the menu and switches the tooltip to the active
 * text, while cancelSelection resets both.
 */
package talberen.manual.buttons.infrastructure;

import talberen.manual.buttons.ButtonFactory;
import talberen.manual.buttons.ButtonMode;
import talberen.manual.buttons.ButtonUtils;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public abstract class ManualPopupToggleButton extends ToggleButtonBase implements PopupActions {
    private PopupMenu popupMenu;
    /**
     * Kept apart from the Swing model's selected state: handleClick clears the model state on
     * every click, while this flag holds the logical on state.
     */
    boolean isSelected = false;
    private String selectedItem = null;

    public ManualPopupToggleButton(String iconBase, String title) {
        super(iconBase, title, ButtonMode.POPUP);
        setToolTipText(getToolTip());
        // The label getters run before any subclass field is set, and popupMenu is still null
        // while they run.
        popupMenu =
                new PopupMenu(this, getFirstLabel(), getSecondLabel(), getUploadLabel(),
                        getClass().getSimpleName());
        popupMenu.setPopupEnabled(isPopupEnabled());

    }

    @Override
    public MouseListener createMouseListener() {
        return new ToggleItemMouseListener(this);
    }

    @Override
    public void handleClick(MouseEvent e) {
        // Clears the model state before showing the menu; isSelected is left as it is, so a button
        // that is on skips the flash.
        this.setSelected(false);
        if (!isSelected) {
            ButtonUtils.flashButton(this);

        }
        // The popup opens 10 pixels below the click point.
        popupMenu.show(e.getComponent(), e.getX(), e.getY() + 10);
    }

    @Override
    public void setSelectedState(boolean isOn) {
        this.isSelected = isOn;
        if (isOn) {
            this.setSelected(true);
            captureSelection();
            activate();
        } else {
            this.setSelected(false);
            selectedItem = null;
            deactivate();
            performAction();

        }
    }
    public String getSelectedItem(){
        // Returns an empty string rather than null, so labels built from it read "Deactivate "
        // instead of "Deactivate null".
        if (popupMenu == null || selectedItem == null) {
            return "";
        }
        return selectedItem;
    }
    @Override
    public void select(String selection){
        // Passing null to the base select only activates; the selection text is kept here instead.
        super.select(null);
        isSelected = true;
        this.selectedItem = selection;
        this.setToolTipText(getActiveTooltip());
        popupMenu.markSelected();
    }

   @Override
    protected void cancelSelection() {
        super.cancelSelection();
        isSelected = false;
        popupMenu.clearSelection();
    }
   private void captureSelection(){
        this.selectedItem = popupMenu.getCurrentSelection();
        ButtonFactory.FACTORY.setSelectedItem(getDeviceSerial(), this.getClass(), selectedItem);
    }

    protected void addItem(ListItemButton item){
        popupMenu.addItem(item);
    }
    protected boolean isSelectedState() {
        return isSelected;
    }
}
