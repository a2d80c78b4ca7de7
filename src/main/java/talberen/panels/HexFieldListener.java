/*
 * Reparses the color filter field on every document change. When the text parses, it sets the
 * element's filter color, schedules a refresh and selects the matching color in the dialog.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class HexFieldListener implements DocumentListener
{
    final ElementDialog panel;

    HexFieldListener(ElementDialog elementPanel)
    {
        panel = elementPanel;
    }

    public void removeUpdate(DocumentEvent e)
    {
        process();
    }

    public void insertUpdate(DocumentEvent e)
    {
        process();
    }

    public void changedUpdate(DocumentEvent e)
    {
        process();
    }

    void process()
    {
        String value = panel.colorFilterField.getText();
        // Partial input such as "0x" or an empty field throws while parsing and is swallowed,
        // which leaves the previous filter in place.
        try
        {
            // Text with a lowercase 0x prefix is read as hex and anything else as decimal, so
            // "0xFF" and "255" both give 255. A "0XFF" input fails the decimal parse and is
            // ignored.
            if (value.startsWith("0x"))
            {
                value = value.substring(2);
                int color = Integer.parseInt(value, 16);
                panel.getElement().setColorFilter(color);
                panel.refreshLater();
            }
            else
            {
                int color = Integer.parseInt(value);
                panel.getElement().setColorFilter(color);
                panel.refreshLater();
            }
            panel.selectColor(panel.getElement().getFilterColor());
        }
        catch (Throwable t)
        {
        }
    }
}
