package talberen.panels;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * <code>ColorSelectionAction</code> performs the change in the color and calls for a refresh.
 */
class ColorSelectionAction extends AbstractAction {
    final ElementDialog colorPanel;

    /**
     *
     * @param colorPanel
     *            the color filter panel.
     */
    ColorSelectionAction(final ElementDialog colorPanel) {
        super();
        this.colorPanel = colorPanel;
    }

    /*
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(final ActionEvent arg0) {
        int rgb = ((Color) colorPanel.colorFilterCombo.getSelectedItem()).getRGB();
        // The alpha byte is masked off and leading zeros are dropped, so 0xFF00FF00 shows as
        // "0xFF00" and black as "0x0".
        colorPanel.colorFilterField.setText("0x" + Integer.toString(rgb & 0xffffff, 16).toUpperCase());
        colorPanel.getElement().setColorFilter(((Color) colorPanel.colorFilterCombo.getSelectedItem()).getRGB() & 0xffffff);
        colorPanel.refreshLater();
        // Marks the name as changed after the refresh is scheduled.
        colorPanel.nameChanged = true;
    }
}
