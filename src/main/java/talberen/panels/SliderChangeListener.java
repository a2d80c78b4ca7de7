/*
 * Keeps an element dialog's sensitivity slider and similarity combo consistent and saves each
 * change. It enforces a floor of 80 for the threshold scanner, swaps between the threshold and
 * exact scanners around 100, and pushes the value into the image model and settings.
 */
package talberen.panels;

import com.experitest.image.ImageElement;
import com.experitest.image.scanners.ThresholdScanner;
import com.experitest.image.scanners.ExactScanner;
import com.experitest.talberen.model.AppSettings;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener {

	final ElementDialog panel;
	
	SliderChangeListener(ElementDialog panel) {
		this.panel = panel;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (ThresholdScanner.getInstance().getName().equals(panel.similarityCombo.getSelectedItem()) && panel.sensitivitySlider.getValue() < 80) {
			// The reset is queued rather than done inline, so the slider is not changed inside its
			// own change event; the later setValue(80) runs this listener again.
			SwingUtilities.invokeLater(new SliderResetTask(this));
		}
		panel.setSensitivityText(panel.sensitivitySlider.getValue());
		if (panel.similarityCombo.getSelectedItem() != null) {
			if (panel.similarityCombo.getSelectedItem().equals(ThresholdScanner.getInstance().getName())) {
				// For example, threshold at 100 switches to exact, and exact dragged to 95
				// switches back to threshold.
				if (panel.sensitivitySlider.getValue() == 100) {
					panel.similarityCombo.setSelectedItem(ExactScanner.getInstance().getName());
				}
			} else if (panel.similarityCombo.getSelectedItem().equals(ExactScanner.getInstance().getName()) && panel.sensitivitySlider.getValue() < 100) {
				panel.similarityCombo.setSelectedItem(ThresholdScanner.getInstance().getName());
			}
		}
		if (panel.getElement().getImageModel() != null) {
			panel.getElement().getImageModel().setSensitivity(panel.sensitivitySlider.getValue());
		}
		AppSettings.getInstance().updateElements(new ImageElement[] { panel.getElement() });
		panel.nameChanged = true;
	}
}
