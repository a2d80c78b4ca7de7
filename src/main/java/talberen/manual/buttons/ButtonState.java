/*
 * Mutable holder for one toggle-button type's remembered state on one device: whether it is
 * checked, initially false, and which item was selected, initially null.
 */
package talberen.manual.buttons;

class ButtonState {
    private Boolean checked = false;
    private String selectedItem = null;

    public ButtonState() {
    }

    protected Boolean getChecked() {
        return checked;
    }

    protected void setChecked(Boolean checked) {
        this.checked = checked;
    }

    protected String getSelectedItem() {
        return selectedItem;
    }

    protected void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }
}
