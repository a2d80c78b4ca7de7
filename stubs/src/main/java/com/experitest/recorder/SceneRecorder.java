// Stand-in for the maker's recorder library: captures the screen of a device or of the desktop.
package com.experitest.recorder;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.experitest.device.Device;
import com.experitest.dump.log.DumpLog;
import com.experitest.image.ImageSource;
import com.experitest.image.dump.ElementSource;
import com.experitest.utils.ProgressMonitor;

public class SceneRecorder {

	private SceneRecorder() {
	}

	/** The device's screen now, also saved as PNG to file when file is not null. */
	public static ScreenCapture capture(Device device, File file, boolean record, ProgressMonitor monitor)
			throws IOException {
		monitor.setRange(0, 2);
		BufferedImage image = device.getScreenImage();
		monitor.setProgress(1);
		ScreenCapture capture = capture(image, device, file);
		monitor.setProgress(2);
		return capture;
	}

	/** The screen of the source: the whole desktop for "desktop", else the device's screen. */
	public static ScreenCapture capture(ImageSource source, File file, String name) {
		try {
			if ("desktop".equals(name)) {
				Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
				return capture(new Robot().createScreenCapture(screen), source, file);
			}
			if (source instanceof Device) {
				return capture(((Device) source).getScreenImage(), source, file);
			}
		} catch (AWTException | IOException e) {
			throw new IllegalStateException("Cannot capture " + name, e);
		}
		throw new IllegalArgumentException("Cannot capture " + name + ": not the desktop or a device");
	}

	/** An element dump of the source; the stand-in screens have no element tree, so it fails, saying so in the log. */
	public static ElementSource dump(ImageSource source, DumpLog log, boolean record, ProgressMonitor monitor) {
		String message = "No element dump can be taken of " + source;
		log.add(message);
		throw new IllegalStateException(message);
	}

	private static ScreenCapture capture(BufferedImage image, Object source, File file) throws IOException {
		if (file != null) {
			ImageIO.write(image, "PNG", file);
		}
		ScreenCapture capture = new ScreenCapture();
		capture.image = image;
		capture.width = image.getWidth();
		capture.height = image.getHeight();
		capture.source = source;
		return capture;
	}
}
