package talberen.panels;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Keeps the element's filter-enabled flag in step with the check box.
 */
class CheckBoxListener implements ItemListener
{
    final ElementDialog panel;

    CheckBoxListener(ElementDialog elementPanel)
    {
        panel = elementPanel;
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Toggle filtering.
        panel.getElement().setColorFilterEnabled(panel.colorFilterCheckBox.isSelected());

        // When filtering is toggled select the selected item to trigger an update.
        panel.colorFilterCombo.setSelectedItem(panel.colorFilterCombo.getSelectedItem());
        panel.refreshLater();
    }
}
