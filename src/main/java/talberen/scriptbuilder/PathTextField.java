/*
 * Fills the field with the path of a file dropped on it, and hands any other transfer, such as
 * pasted text, to the field's own handler.
 */
package talberen.scriptbuilder;

import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.TransferHandler;

/**
 * Text field for an application path; a file dropped on it gives its path.
 */
@SuppressWarnings("serial")
class PathTextField extends JTextField {

	PathTextField() {
		// The default handler is kept so that text drops and pastes still work.
		final TransferHandler textHandler = getTransferHandler();
		setTransferHandler(new TransferHandler() {
			@Override
			public boolean canImport(TransferSupport support) {
				return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor) || textHandler.canImport(support);
			}

			@Override
			public boolean importData(TransferSupport support) {
				if (!support.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
					return textHandler.importData(support);
				try {
					List<?> files = (List<?>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
					// Only the first dropped file is used; an empty list imports nothing.
					if (files.isEmpty())
						return false;
					setText(((File) files.get(0)).getAbsolutePath());
					return true;
				} catch (Exception e) {
					// Any failure reading the dropped data rejects the drop and leaves the text
					// unchanged.
					return false;
				}
			}
		});
	}
}
