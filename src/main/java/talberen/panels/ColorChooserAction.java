/*
 * Applies the color picked in the filter combo: it shows the color in the hex field and sets it as
 * the element's filter color, in both cases with the alpha byte masked off.
 */
package talberen.panels;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ColorChooserAction extends AbstractAction
{
    final ElementDialog panel;

    ColorChooserAction(ElementDialog elementPanel)
    {
        panel = elementPanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        int color = ((Color) panel.colorFilterCombo.getSelectedItem()).getRGB();
        // Leading zeros are not padded. For example, opaque blue 0xFF0000FF masks to 0xFF and is
        // shown as 0xFF.
        panel.colorFilterField.setText("0x" + Integer.toString(color & 0xFFFFFF, 16).toUpperCase());
        panel.getElement().setColorFilter(((Color) panel.colorFilterCombo.getSelectedItem()).getRGB() & 0xFFFFFF);
        panel.refreshLater();
        panel.nameChanged = true;
    }
}
