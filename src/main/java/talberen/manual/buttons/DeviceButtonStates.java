/*
 * Maps each toggle-button class to its ButtonState for one device. Only isChecked creates entries;
 * the setters change existing entries and ignore unknown types, so isChecked must run for a type
 * before its state can be stored or read.
 */
package talberen.manual.buttons;

import talberen.manual.buttons.infrastructure.ToggleButtonBase;

import java.util.HashMap;
import java.util.Map;

class DeviceButtonStates {
    private Map<Class<? extends ToggleButtonBase>, ButtonState> statesByType = new HashMap<>();

    public DeviceButtonStates() {
    }

    // Creates a default state the first time a button type is looked up.
    protected boolean isChecked(Class<? extends ToggleButtonBase> buttonClass) {
        if (!statesByType.containsKey(buttonClass))
            statesByType.put(buttonClass, new ButtonState());

        return statesByType.get(buttonClass).getChecked();
    }

    protected void setChecked(Class<? extends ToggleButtonBase> buttonClass, boolean checked) {
        ButtonState state = statesByType.get(buttonClass);
        if (state != null)
            state.setChecked(checked);
    }

    protected void setSelectedItem(Class<? extends ToggleButtonBase> buttonClass, String item) {
        ButtonState state = statesByType.get(buttonClass);
        if (state != null)
            state.setSelectedItem(item);
    }

    /**
     * Throws NullPointerException if isChecked was never called for buttonClass.
     */
    protected String getSelectedItem(Class<? extends ToggleButtonBase> buttonClass) {
        return statesByType.get(buttonClass).getSelectedItem();
    }
}
