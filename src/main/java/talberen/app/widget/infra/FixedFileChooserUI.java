package talberen.app.widget.infra;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * File chooser UI that keeps the typed file name when the user changes folder in save dialogs.
 */
public class FixedFileChooserUI extends MetalFileChooserUI {

	public FixedFileChooserUI(JFileChooser chooser) {
		super(chooser);
	}

	/**
	 * Called by the UI manager; c must be a JFileChooser.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new FixedFileChooserUI((JFileChooser) c);
	}

	@Override
	public void setFileName(String fileName) {
		JFileChooser chooser = getFileChooser();
		// Changing folder clears the name field; in a save dialog the typed name is kept instead.
		if ((fileName == null || fileName.isEmpty()) && chooser.getDialogType() == JFileChooser.SAVE_DIALOG) {
			File selected = chooser.getSelectedFile();
			// The typed name is kept only while a file is selected; with a folder or nothing
			// selected, the field clears as usual.
			if (selected != null && !selected.isDirectory()) {
				return;
			}
		}
		super.setFileName(fileName);
	}
}
