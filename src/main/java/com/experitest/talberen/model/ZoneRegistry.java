package com.experitest.talberen.model;

import com.experitest.image.ElementGroup;
import com.experitest.image.ImageElement;
import com.experitest.image.ItemSource;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.ScenarioStep;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

/**
 * The zones of the open project, read from its folders that hold a zone file (a "default" zone
 * always exists; folders of deleted zones end with "_"),
 * with the zone selected now. Before a script runs, changed zones are saved so the run finds them.
 */
public class ZoneRegistry implements ActionHandler {

	private static final Logger log = Logger.getLogger(ZoneRegistry.class);

	private static final ZoneRegistry instance = new ZoneRegistry();

	private final List<Zone> zones = new ArrayList<Zone>();
	/**
	 * Not synchronized; fireChanged iterates over a copy.
	 */
	private final List<ZoneRegistryListener> listeners = new ArrayList<ZoneRegistryListener>();
	private Zone currentZone = null;

	public static ZoneRegistry getInstance() {
		return instance;
	}

	public void addListener(ZoneRegistryListener listener) {
		listeners.add(listener);
	}

	/**
	 * Reads the zones of the current project again.
	 */
	public void reloadZones() {
		// The zones before the reload, used afterwards to tell listeners which zones were added
		// and removed.
		List<Zone> before = getZones();
		synchronized (this) {
			// The selection is kept by name because every zone is a new object after the reload.
			String selected = currentZone != null ? currentZone.getName() : null;
			zones.clear();
			currentZone = null;
			Project project = AppSettings.getInstance().getProject();
			if (project != null) {
				File dir = project.getDirectory();
				// The default zone is written before listing, so it is among the folders read.
				if (!ItemSource.isItemSource(new File(dir, "default")))
					new Zone(new File(dir, "default")).save();
				File[] folders = getZoneFolders(dir);
				if (folders != null) {
					// listFiles gives no order, so the zones are sorted by path to keep their
					// order stable.
					java.util.Arrays.sort(folders);
					for (File folder : folders) {
						try {
							zones.add(new Zone(folder));
						} catch (IllegalArgumentException e) {
							log.error("Cannot read the zone in " + folder.getAbsolutePath(), e);
						}
					}
				}
				currentZone = getItemSource(selected != null ? selected : "default");
				// If the selected zone is gone, the default one becomes current.
				if (currentZone == null)
					currentZone = getItemSource("default");
			}
		}
		List<String> beforeNames = new ArrayList<String>();
		for (Zone zone : before)
			beforeNames.add(zone.getName());
		List<String> afterNames = java.util.Arrays.asList(getZoneNames());
		for (SceneModelListener listener : AppSettings.getInstance().getListeners()) {
			// On the first load, when before is empty, no onItemAdded is sent; only zones added
			// after that are reported.
			for (Zone zone : getZones())
				if (!before.isEmpty() && !beforeNames.contains(zone.getName()))
					listener.onItemAdded(zone);
			for (Zone zone : before)
				if (!afterNames.contains(zone.getName()))
					listener.onItemRemoved(zone);
		}
		fireChanged();
	}

	/**
	 * The folders of the project's zones; a deleted zone keeps its folder, renamed with a trailing
	 * "_".
	 */
	private static File[] getZoneFolders(File dir) {
		// Null when the folder cannot be listed.
		return dir.listFiles(f -> ItemSource.isItemSource(f) && !f.getName().endsWith("_"));
	}

	/**
	 * Whether the zones read are those the open project's folder holds now, as after a change the
	 * studio made itself.
	 */
	public boolean isLoaded() {
		Set<File> loaded = new HashSet<File>();
		for (Zone zone : getZones())
			loaded.add(zone.getDirectory());
		// This needs an open project.
		File[] folders = getZoneFolders(AppSettings.getInstance().getProject().getDirectory());
		// Folders are compared as sets, so order does not matter. An unlistable folder gives
		// false.
		return folders != null && loaded.equals(new HashSet<File>(java.util.Arrays.asList(folders)));
	}

	public void unloadZones() {
		synchronized (this) {
			zones.clear();
			currentZone = null;
		}
		fireChanged();
	}

	public synchronized ArrayList<Zone> getZones() {
		return new ArrayList<Zone>(zones);
	}

	public synchronized int getSize() {
		return zones.size();
	}

	public synchronized Zone getCurrentZone() {
		return currentZone;
	}

	public void setSelectedItem(Object zone) {
		synchronized (this) {
			// Takes a Zone or null; any other object throws ClassCastException. The zone is not
			// checked to belong to the registry.
			currentZone = (Zone) zone;
		}
		fireChanged();
	}

	/**
	 * @return the zone of that name, or null
	 */
	public synchronized Zone getItemSource(String name) {
		for (Zone zone : zones)
			if (zone.getName().equals(name))
				return zone;
		return null;
	}

	public synchronized String[] getZoneNames() {
		String[] names = new String[zones.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = zones.get(i).getName();
		return names;
	}

	/**
	 * The zones a command can use: every zone of the repository, then the text zones.
	 */
	public List<String> getZoneNames(ScenarioStep command) {
		List<String> names = new ArrayList<String>(java.util.Arrays.asList(getZoneNames()));
		names.addAll(getTextualZoneNames(command));
		return names;
	}

	/**
	 * The zones a command can search by text.
	 */
	public List<String> getTextualZoneNames(ScenarioStep command) {
		List<String> names = new ArrayList<String>();
		names.add("NATIVE");
		names.add("WEB");
		names.add("TEXT");
		return names;
	}

	/**
	 * Saves the image in the project's "images" folder under a new name.
	 *
	 * @return the image's name, or null if it could not be saved
	 */
	public String registerImage(BufferedImage image) {
		Project project = AppSettings.getInstance().getProject();
		if (project == null)
			return null;
		File dir = new File(project.getDirectory(), "images");
		dir.mkdirs();
		int i = 1;
		File file;
		// The first free number wins: with image1 and image3 on disk, the name is "image2".
		while ((file = new File(dir, "image" + i + ".png")).exists())
			i++;
		try {
			ImageIO.write(image, "PNG", file);
		} catch (Exception e) {
			log.error("Cannot save " + file.getAbsolutePath(), e);
			return null;
		}
		return "image" + i;
	}

	public void addElement(String zoneName, ImageElement element) {
		Zone zone = getItemSource(zoneName);
		// An unknown zone name falls back to the current zone. With neither, the element is not
		// added.
		if (zone == null)
			zone = currentZone;
		if (zone == null)
			return;
		zone.getElements().add(element);
		// The new element's images are written into the zone, or the zone file would not keep them.
		for (int i = 0; i < element.getImageCount(); i++)
			if (element.get(i).getFile() == null) {
				// For example, element "ok" with image index 1 gives "<zone>/images/ok_1.png".
				// Images that already have a file are left as they are.
				element.get(i).setFile(new File(zone.getDirectory(), "images" + File.separator + element.getName() + "_" + i + ".png"));
				element.get(i).save();
			}
		zone.save();
		fireChanged();
	}

	/**
	 * Adds the element to the current zone and saves it.
	 */
	public void save(ImageElement element) {
		// With no current zone, nothing is added and listeners are not told.
		if (currentZone == null)
			return;
		addElement(currentZone.getName(), element);
	}

	public void removeGroup(ElementGroup group) {
		for (Zone zone : getZones()) {
			// Only zones that lost elements are saved.
			if (zone.getElements().removeAll(group.getObjects()))
				zone.save();
		}
		fireChanged();
	}

	public void removeElement(ImageElement element) {
		for (Zone zone : getZones()) {
			if (zone.getElements().remove(element))
				zone.save();
		}
		fireChanged();
	}

	/**
	 * Saves the zones holding the element.
	 */
	public void updateElement(Object element) {
		for (Zone zone : getZones()) {
			// Any modified zone is saved as well, even one without the element.
			if (zone.getElements().contains(element) || zone.isModified())
				zone.save();
		}
		fireChanged();
	}

	public void saveActiveZone() {
		if (currentZone != null)
			currentZone.save();
		fireChanged();
	}

	public void fireElementChanged(Object element) {
		fireChanged();
	}

	/**
	 * Tells the registry's listeners, and the model's listeners that the current zone changed.
	 */
	private void fireChanged() {
		// The range is 0 to size-1, and 0 to 0 when there are no zones.
		int end = Math.max(0, getSize() - 1);
		for (ZoneRegistryListener listener : new ArrayList<ZoneRegistryListener>(listeners))
			listener.onContentsChanged(this, 0, end);
		// The model's listeners are told after the registry's listeners.
		AppSettings.getInstance().fireSceneChanged(getCurrentZone());
	}

	@Override
	public boolean prepareRun() {
		// Always true; a failed save is only logged by Zone.save, so it does not stop the run.
		for (Zone zone : getZones())
			if (zone.isModified())
				zone.save();
		return true;
	}

	@Override
	public void onRowCountChanged(int index) {
	}

	@Override
	public void onRunFinished() {
	}

	@Override
	public void onExecutionData(int index, Map<String, Object> result) {
	}

	@Override
	public void stop() {
	}

	@Override
	public void onResume() {
	}
}
