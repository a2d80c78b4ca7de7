/*
 * Checks that the first button of a scene panel's element properties dialog opens a layout dialog
 * owned by that properties dialog. The scene used is 20 by 20 with an empty element dump.
 */
package talberen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.experitest.dom.model.DeviceElement;
import com.experitest.image.dump.ElementSource;
import com.experitest.talberen.model.ImageModel;

class LayoutDialogTest {

	@Test
	void theButtonOfTheElementPropertiesDialogOpensTheLayoutDialogOverIt() throws Exception {
		ScenePanel panel = new ScenePanel();
		ElementSource dump = new ElementSource("dump", new DeviceElement(Collections.emptyMap(), false));
		panel.setScene(new ImageModel("scene", new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), null, dump, null));
		SwingUtilities.invokeAndWait(() -> {
			// Both steps run in one event-thread task, so the dialog exists before its first
			// content component is clicked.
			panel.openPropertiesDialog();
			((JButton) panel.propertiesDialog.getContentPane().getComponent(0)).doClick();
		});
		Window[] owned = panel.propertiesDialog.getOwnedWindows();
		assertTrue(owned.length == 1 && owned[0] instanceof LayoutDialog && owned[0].isShowing());
	}
}
