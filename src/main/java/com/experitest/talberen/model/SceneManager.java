package com.experitest.talberen.model;

import com.experitest.device.Device;
import com.experitest.recorder.ScreenCapture;
import com.experitest.utils.ProgressMonitor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

/**
 * The captured scenes of the session, with the one shown now. Each added scene is saved as a PNG
 * in the project's "images" folder with the device it was captured from, else the one selected
 * at the time. Listeners hear of every change through onTableChanged.
 */
public class SceneManager implements SceneModelListener {

	private static final Logger log = Logger.getLogger(SceneManager.class);

	private static final SceneManager instance = new SceneManager();

	private final List<ImageModel> scenes = new ArrayList<ImageModel>();
	private int current = -1;
	private Device device = null;

	public static SceneManager getInstance() {
		return instance;
	}

	public void addScene(ScreenCapture capture) {
		long time = System.currentTimeMillis();
		// The name comes from the clock in milliseconds; for example, 1000 gives "scene1000". If
		// that name is taken, the next millisecond is tried until a free one is found.
		String name = "scene" + time;
		// Two scenes captured within one millisecond must not share a name and file.
		while (getScene(name) != null)
			name = "scene" + (++time);
		// With no project open, the scene is kept only in memory and its file is null. A failed
		// PNG write is logged, and the scene is still added with the file it names.
		File file = null;
		Project project = AppSettings.getInstance().getProject();
		if (project != null) {
			File dir = new File(project.getDirectory(), "images");
			dir.mkdirs();
			file = new File(dir, name + ".png");
			try {
				ImageIO.write(capture.image, "PNG", file);
			} catch (Exception e) {
				log.error("Cannot save scene to " + file.getAbsolutePath(), e);
			}
		}
		// A capture without a source is labelled ImageSource.DEFAULT. The device is the capture's
		// own when its source is a Device, else the one last selected in the device model, which
		// may be null.
		Object source = capture.source != null ? capture.source : ImageSource.DEFAULT;
		synchronized (this) {
			scenes.add(new ImageModel(name, capture.image, file, source,
					capture.source instanceof Device ? (Device) capture.source : device));
			// Adding always makes the new scene the current one.
			current = scenes.size() - 1;
		}
		// Listeners are called outside the lock, so none of them runs while holding it.
		fireChanged();
	}

	public synchronized ImageModel getCurrent() {
		return current >= 0 ? scenes.get(current) : null;
	}

	public synchronized int getCurrentIndex() {
		return current;
	}

	public synchronized int getSceneCount() {
		return scenes.size();
	}

	/**
	 * @return the scene of that name, or null
	 */
	public synchronized ImageModel getScene(String name) {
		for (ImageModel scene : scenes)
			if (scene.getName().equals(name))
				return scene;
		return null;
	}

	public void deleteScene() {
		synchronized (this) {
			if (current < 0)
				return;
			scenes.remove(current);
			// After the last scene is removed, current moves to the new last one, or to -1 when
			// none remain. Otherwise the following scene takes over the removed one's index.
			if (current >= scenes.size())
				current = scenes.size() - 1;
		}
		fireChanged();
	}

	public void removeAllScenes() {
		synchronized (this) {
			scenes.clear();
			current = -1;
		}
		fireChanged();
	}

	public synchronized boolean hasPrevious() {
		return current > 0;
	}

	public synchronized boolean hasNext() {
		return current >= 0 && current < scenes.size() - 1;
	}

	public void previous() {
		synchronized (this) {
			if (current <= 0)
				return;
			current--;
		}
		fireChanged();
	}

	/**
	 * Shows the scene of the index; an index out of range is ignored.
	 */
	public void goTo(int index) {
		synchronized (this) {
			if (index < 0 || index >= scenes.size())
				return;
			current = index;
		}
		fireChanged();
	}

	public void goToFirst() {
		synchronized (this) {
			// Listeners are told even when current did not change.
			current = scenes.isEmpty() ? -1 : 0;
		}
		fireChanged();
	}

	public void goToLast() {
		synchronized (this) {
			// An empty list gives -1.
			current = scenes.size() - 1;
		}
		fireChanged();
	}

	/**
	 * Follows the device selected in the device model.
	 */
	@Override
	public synchronized void onModelChanged(StudioModel model, ProgressMonitor change) {
		// Only the device is kept; scenes added later without a Device source are given it.
		device = model.getDevice();
	}

	public Project getProject() {
		return AppSettings.getInstance().getProject();
	}

	private void fireChanged() {
		for (SceneModelListener listener : AppSettings.getInstance().getListeners())
			listener.onTableChanged(this);
	}
}
