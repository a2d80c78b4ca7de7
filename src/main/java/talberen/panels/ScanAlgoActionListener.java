/*
 * Applies a scan algorithm chosen in the element dialog's combo to the element's image model. It
 * ignores unknown or unchanged choices, adjusts the sensitivity slider, and asks for confirmation
 * when leaving the colour or file scanner. It then sets the scan type, refreshes the fields and OK
 * state, passes the element to the app settings, and marks the dialog changed.
 */
package talberen.panels;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageScanner;
import com.experitest.image.scanners.ColorScanner;
import com.experitest.image.scanners.ExactScanner;
import com.experitest.image.scanners.FileScanner;
import com.experitest.image.scanners.ThresholdScanner;
import com.experitest.talberen.model.AppSettings;
import com.experitest.logging.LogFactory;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class ScanAlgoActionListener implements ActionListener
{
    final ElementDialog dialog;

    ScanAlgoActionListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TalbeRenAction.logAction("scanAlgoCombo", this);
        ImageScanner scanner = AppSettings.findScanner(dialog.similarityCombo.getSelectedItem().toString());
        if (scanner == null)
        {
            LogFactory.getLogger(this).warn("Unknown scanner: " + dialog.similarityCombo.getSelectedItem());
            return;
        }
        // This return also ends the second call raised when a declined change puts the old name
        // back in the combo.
        if (scanner.equals(dialog.getElement().getImageModel().getScanType()))
        {
            return;
        }
        String selected = (String)dialog.similarityCombo.getSelectedItem();
        if (selected.equals(ThresholdScanner.getInstance().getName()) && dialog.sensitivitySlider.getValue() < 80)
        {
            // Deferred until after the current event. Example: choosing threshold with the slider
            // at 60 later sets the slider to 80.
            SwingUtilities.invokeLater(new ScanSliderResetRunnable(this));
        }
        String currentName = dialog.getElement().getImageModel().getScanType().getName();
        String colorName = ColorScanner.getInstance().getName();
        String fileName = FileScanner.getInstance().getName();
        // Moving to the colour scanner from another scanner rebuilds colour data without asking.
        if (!selected.equals(currentName) && colorName.equals(selected))
        {
            dialog.getElement().getImageModel().initColorData();
            dialog.imageCanvas.init();
            dialog.imageCanvas.repaint();
        }
        else
        {
            if (currentName.equals(colorName) && !selected.equals(colorName))
            {
                if (!dialog.getElement().getImageModel().confirmScannerChange())
                {
                    // A declined change restores the combo to the current scanner and sets
                    // nameInvalid, leaving the scan type as it was.
                    dialog.similarityCombo.setSelectedItem(dialog.getElement().getImageModel().getScanType().getName());
                    dialog.nameInvalid = true;
                    return;
                }
                dialog.imageCanvas.init();
                dialog.imageCanvas.repaint();
            }
            else
            {
                // Leaving the file scanner for any scanner other than colour asks the same
                // question.
                if (fileName.equals(currentName) && !colorName.equals(selected))
                {
                    if (!dialog.getElement().getImageModel().confirmScannerChange())
                    {
                        dialog.similarityCombo.setSelectedItem(dialog.getElement().getImageModel().getScanType().getName());
                        dialog.nameInvalid = true;
                        return;
                    }
                    dialog.imageCanvas.init();
                    dialog.imageCanvas.repaint();
                }
            }
        }
        dialog.browseButton.setEnabled(scanner.equals(FileScanner.getInstance()));
        if (scanner.equals(ExactScanner.getInstance()))
        {
            // The exact scanner fixes sensitivity at 100 in both the slider and the text.
            dialog.sensitivitySlider.setValue(100);
            dialog.setSensitivityText(100);
        }
        // The scan type is set before populateFields, so the fields reflect the new scanner.
        dialog.getElement().getImageModel().setScanType(scanner);
        dialog.populateFields(dialog.getElement());
        dialog.updateOkState(true);
        AppSettings.getInstance().updateElements(new ImageElement[] { dialog.getElement() });
        dialog.nameChanged = true;
    }
}
