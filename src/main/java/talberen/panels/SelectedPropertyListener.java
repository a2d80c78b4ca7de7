/*
 * Copies a boolean property change onto the panel's state check box. The new value must be a
 * non-null Boolean, otherwise the cast or the unboxing throws.
 */
package talberen.panels;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class SelectedPropertyListener implements PropertyChangeListener
{
    final ScreenFramePanel panel;

    SelectedPropertyListener(ScreenFramePanel screenFramePanel)
    {
        panel = screenFramePanel;
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        panel.stateCheckBox.setSelected(((Boolean) e.getNewValue()).booleanValue());
    }
}
