/*
 * On macOS, each scheduled run nudges the mouse 10 pixels and back if the pointer has not moved
 * since the previous run. If none of the given frames is visible and un-minimized, the run then
 * briefly opens a tiny dialog on a minimized frame. start schedules the runs, and
 * MomentaryDialogListener closes each dialog right after it opens. lastLocation is the only state
 * kept between runs.
 */
package talberen;

import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.SettingsKey;
import org.apache.log4j.Logger;
import com.experitest.utils.Lazy;
import com.experitest.utils.OsUtils;
import com.experitest.utils.concurrent.TaskScheduler;

import java.awt.AWTException;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Robot;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

/**
 * Show a frame and disturb mouse on Mac.
 */
public class MacDisturber implements Runnable {

	private final Lazy<Logger> logger = Lazy.of(()->Logger.getLogger(MacDisturber.class));

	private final Frame[] frames;

	private final Robot robot;

	private Point lastLocation = null;

	/**
	 * Does nothing off macOS or when the configured interval is 0 or less. Otherwise that
	 * interval, in milliseconds, is both the first delay and the gap between runs.
	 */
	public static void start(Frame[] frames) {
		if (!OsUtils.isOsx()) {
			return;
		}
		int disturbInterval = AppSettings.getInstance().getStore().getInt(SettingsKey.MAC_DISTURBER_INTERVAL);

		if (disturbInterval <= 0) {
			return;
		}
		MacDisturber disturber = new MacDisturber(frames);
		TaskScheduler.getInstance().scheduleWithFixedDelay(MacDisturber.class.getSimpleName(), disturber, disturbInterval,
				disturbInterval, TimeUnit.MILLISECONDS);
	}

	private MacDisturber(Frame[] frames) {
		this.frames = frames;
		robot = createRobot();
	}

	@Override
	public void run() {
		PointerInfo pointerInfo = null;
		try {
			pointerInfo = MouseInfo.getPointerInfo();
		} catch (Exception e) {
			getLogger().error("Could not retrieve mouse coordinates for disturbing Mac", e);
		}
		if (robot != null && pointerInfo != null) {
			Point location = pointerInfo.getLocation();
			try {
				if (location != null &&
						location.equals(lastLocation)) { //user has not moved mouse
					// The nudge moves away from the nearer screen edge: x 50 becomes 60 and x 300
					// becomes 290, then the pointer goes back. The first run never nudges, because
					// lastLocation starts as null.
					int toX = location.x + (location.x > 100? -10 : 10);
					int toY = location.y + (location.y > 100? -10 : 10);
					robot.mouseMove(toX, toY); //disturb mouse
					robot.mouseMove(location.x, location.y); //restore mouse position
					getLogger().trace("Mouse has been moved from (" + location.x + ", " + location.y + ") to (" +
							toX + ", " + toY + ") and back.");
				}
			} catch (Exception e) {
				getLogger().error("An error occurred while trying to move mouse", e);
			}
			// Stored even when unchanged, so a pointer that stays still is nudged on every run.
			lastLocation = location;
		}
		//now pop up a very quick dialog to disturb active frame
		try {
			Frame frameToUse = findUsableFrame(false, frames);
			if (frameToUse != null) {

				final JDialog dialog = new JDialog(frameToUse);
				dialog.setModalityType(Dialog.ModalityType.MODELESS);
				dialog.setSize(10, 10);
				dialog.addWindowListener(new MomentaryDialogListener(this, dialog));
				dialog.setVisible(true);
			}
		} catch (Exception e) {
			getLogger().error("An error occurred while poping-up a momentary dialog", e);
		}
	}

	private Robot createRobot() {
		try {
			return new Robot();
		} catch (AWTException e) {
			getLogger().error("Reducing mouse-move functionality in MacDisturber because a Robot could not be created", e);
			return null;
		}
	}

	final Logger getLogger() {
		return logger.get();
	}

	/**
	 * Returns null as soon as a visible, non-minimized frame turns up in the frames searched.
	 * Meeting a minimized frame first restarts the search over all application frames, where the
	 * last minimized frame seen is chosen.
	 */
	private static Frame findUsableFrame(boolean searchAll, Frame[] frames) {
		Frame frameToUse = null;
		for (Frame frame : frames) {
			if (!isFrameHidden(frame)) {
				if (isIconified(frame)) {  //at most, it's iconified
					if (!searchAll) {
						return findUsableFrame(true, Frame.getFrames());
					}
					else {
						frameToUse = frame;
					}
				}
				else {
					return null; //we have an active frame...don't need to disturb anything
				}
			}
		}
		return frameToUse;
	}

	private static boolean isFrameHidden(Frame frame) {
		return frame == null || (!frame.isShowing() && !frame.isVisible());
	}

	private static boolean isIconified(Frame frame) {
		return !isFrameHidden(frame) && frame.getState() == Frame.ICONIFIED;
	}

}
