/*
 * Single action, disabled until a scene change supplies a zone. It serializes the current image
 * and a region of the current zone to XML, writes that XML to a temporary file as UTF-8 and opens
 * the file with notepad.exe. showInNotepad is static, so it can be called with other bounds or
 * with null.
 */
package talberen.actions;

import talberen.app.controller.ApplicationController;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.KeyStroke;

import com.experitest.device.image.DeviceImage;
import com.experitest.image.ItemSource;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.ImageModel;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.Zone;
import com.experitest.utils.Messages;
import com.experitest.utils.TempFiles;

public class ToTextAction extends TalbeRenAction {

	private static ToTextAction instance = new ToTextAction();

	public static ToTextAction getInstance() {
		return instance;
	}

	private ToTextAction() {
		super(Messages.getString("to.Text.Action.text"), "ToTextAction");
		putValue(SHORT_DESCRIPTION, this.getName());
		// Mnemonic T, with the accelerator Shift+Alt+T.
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_T));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.SHIFT_MASK | ActionEvent.ALT_MASK));
		setEnabled(false);
	}

	@Override
	public void performAction(ActionEvent e) {
		showInNotepad(AppSettings.getInstance().getCurrentZone().getBounds());
	}

	/**
	 * With null bounds, the region covers the whole canvas panel. Otherwise the bounds are shifted
	 * by the point that mapToZone returns; for example, bounds (10,20,100,50) with a point of
	 * (5,7) give (15,27,100,50). It returns without writing anything when there is no current
	 * image.
	 */
	public static void showInNotepad(Rectangle bounds) {
		Zone z = AppSettings.getInstance().getCurrentZone();
		ImageModel im = SceneManager.getInstance().getCurrent();
		if (im == null) {
			return;
		}

		BufferedImage image = im.getImage();
		Point itemLoc = z.mapToZone(image, new Rectangle(0, 0, image.getWidth(), image.getHeight()));

		Rectangle zoneBounds;
		if (bounds == null) {
			zoneBounds = new Rectangle(0, 0, ApplicationController.getInstance().getFrame().canvasPanel.getWidth(),
					ApplicationController.getInstance().getFrame().canvasPanel.getHeight());
		} else {
			zoneBounds = new Rectangle(bounds.x + itemLoc.x, bounds.y + itemLoc.y, bounds.width, bounds.height);
		}
		ItemSource c = new ItemSource(null, z.getName(), z.getSourceType(), zoneBounds);
		// The image is added over its full size, 0,0 to its width and height.
		c.addImage(new DeviceImage(AppSettings.getInstance().getCurrentImage().getImage(), -1, null, "unknown"), true,
				new Rectangle(0, 0, image.getWidth(), image.getHeight()));

		String xml = c.serialize();
		try {
			// Any file or process failure is rethrown unchecked.
			File f = TempFiles.getInstance().createTempFile();
			Writer writer = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
			writer.write(xml);
			writer.close();
			Runtime.getRuntime().exec(new String[] { "notepad.exe", f.getAbsolutePath() });
		} catch (Exception ee) {
			throw new RuntimeException(ee);
		}
	}

	@Override
	public void onSceneChanged(Zone z) {
		if (z != null) {
			setEnabled(true);
		}
	}
}
