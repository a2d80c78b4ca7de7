// Stand-in for the maker's image engine: the action recorder; it keeps the actions done on devices while a recording runs.
package com.experitest.image.automation.recording;

import com.experitest.device.Device;
import com.experitest.recorder.RecordDevice;
import com.experitest.recorder.RecordedEvent;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Recorder {

	/** Told of every action done on a device, whether or not a recording runs. */
	public interface ActionListener {
		void actionEnded(String action, Device device, CapturedImage image);
	}

	private final List<ActionListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<ActionListener>();

	private static final Recorder instance = new Recorder();

	private boolean recording;
	private int nextFrame = 1;
	private final Map<Integer, String> open = new HashMap<Integer, String>();
	private final List<RecordedEvent> events = new ArrayList<RecordedEvent>();
	private Device lastDevice;

	public static Recorder getInstance() {
		return instance;
	}

	/** Ends the recording that runs, if any. */
	public static void stop() {
		synchronized (instance) {
			instance.recording = false;
			instance.open.clear();
		}
	}

	/** Starts (clearing what was recorded before) or ends the recording. */
	public synchronized void setRecording(boolean recording) {
		if (recording && !this.recording) {
			events.clear();
		}
		this.recording = recording;
	}

	public synchronized boolean isRecording() {
		return recording;
	}

	/** Opens an action on the device and returns its frame id. */
	public synchronized int beginAction(Device device, String action) {
		int id = nextFrame++;
		open.put(id, action);
		lastDevice = device;
		return id;
	}

	public void addListener(ActionListener listener) {
		listeners.add(listener);
	}

	/** Closes the action and tells the listeners; while recording, it is kept with its captured image. */
	public void endAction(int frameId, Device device, CapturedImage image) {
		String action;
		synchronized (this) {
			action = open.remove(frameId);
			if (recording && action != null) {
				events.add(new RecordedEvent(action, device == null ? null : device.getFullName(), System.currentTimeMillis(),
						image));
			}
		}
		if (action != null) {
			for (ActionListener l : listeners) {
				l.actionEnded(action, device, image);
			}
		}
	}

	/** The actions recorded so far. */
	public synchronized RecordedEvent[] getRecordedEvents() {
		return events.toArray(new RecordedEvent[0]);
	}

	/** The device of the last action, with the bounds of its screen. */
	public synchronized RecordDevice getRecordDevice() {
		if (lastDevice == null) {
			return null;
		}
		java.awt.Dimension size = lastDevice.getScreenSize();
		return new RecordDevice(lastDevice.getFullName(), new Rectangle(0, 0, size.width, size.height));
	}

	/** True when an "ffmpeg" command is on the PATH to make the video with. */
	public boolean canRecordVideo() {
		String path = System.getenv("PATH");
		if (path != null) {
			for (String dir : path.split(File.pathSeparator)) {
				if (new File(dir, "ffmpeg").canExecute()) {
					return true;
				}
			}
		}
		return false;
	}
}
