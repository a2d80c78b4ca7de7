package com.experitest.talberen.model;

import com.experitest.device.instrumentation.android.AndroidSigningSettings;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageScanner;
import com.experitest.image.agent.AgentManager;
import com.experitest.image.scanners.ColorScanner;
import com.experitest.image.scanners.ExactScanner;
import com.experitest.image.scanners.FileScanner;
import com.experitest.image.scanners.ThresholdScanner;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.product.ProductInfo;
import com.experitest.talberen.browser.BrowserLauncher;
import com.experitest.utils.MessageDialogs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * The studio's model: the open project, the current zone and scene, the selected elements, the
 * registered listeners, the settings store and the help links. The open project and the recent
 * projects are kept in the settings.
 */
public class AppSettings {

	private static final Logger log = Logger.getLogger(AppSettings.class);

	private static final AppSettings instance = new AppSettings();

	/**
	 * Static and set before use. The default projects folder is built from it.
	 */
	private static String productName = "talberen";

	private final List<Object> listeners = new ArrayList<Object>();
	private Project project = null;
	// Handed out while no project is open: the one closed last, or a new one made since.
	private Project closed = null;
	/**
	 * Set once the startup open has been tried, so getProject never reopens the remembered project
	 * after a close.
	 */
	private boolean started = false;
	/**
	 * Never null from the start; empty until elements are selected.
	 */
	private ImageElement[] selectedElements = new ImageElement[0];
	private String recordingMode = null;

	private AppSettings() {
		// Listed from the start. Like any listener, it gets scene events only if it is a
		// SceneModelListener.
		listeners.add(SceneManager.getInstance());
	}

	public static AppSettings getInstance() {
		return instance;
	}

	/**
	 * Also changes the default projects folder, which getDefaultProjectFolder builds from the
	 * name.
	 */
	public static void setProductName(String name) {
		productName = name;
		UserPreferences.init(name);
	}

	public String getProductName() {
		return productName;
	}

	public ProductInfo getCurrentProduct() {
		return new ProductInfo();
	}

	public static String getContactInfo() {
		return getSupportText("contact");
	}

	/**
	 * The support text of the given kind, from the "support.<kind>" setting.
	 */
	public static String getSupportText(String kind) {
		String text = UserPreferences.getInstance().getValue("support." + kind);
		// A missing setting gives this fallback.
		return text != null ? text : "support@localhost";
	}

	/**
	 * The scanner of that name, or null.
	 */
	public static ImageScanner findScanner(String name) {
		// Tried in this order; the first scanner with an equal name wins.
		for (ImageScanner scanner : new ImageScanner[] { ExactScanner.getInstance(), ThresholdScanner.getInstance(),
				ColorScanner.getInstance(), FileScanner.getInstance() })
			if (scanner.getName().equals(name))
				return scanner;
		return null;
	}

	public UserPreferences getStore() {
		return UserPreferences.getInstance();
	}

	/**
	 * The licence client; it grants nothing.
	 */
	public LicenseManager getLicense() {
		return LicenseManager.getInstance();
	}

	public AndroidSigningSettings getSigningConfig() {
		return AndroidSigningSettings.getInstance();
	}

	public int getAgentPort() {
		return AgentManager.getInstance().getAgentPort();
	}

	// ----- listeners

	public synchronized void register(Object listener) {
		// A listener registered twice is kept once. Objects that are not SceneModelListeners are
		// kept but get no scene events.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	/**
	 * Returns a copy taken under the lock, so listeners are called without holding it and may
	 * register others while being told.
	 */
	synchronized List<SceneModelListener> getListeners() {
		List<SceneModelListener> result = new ArrayList<SceneModelListener>();
		for (Object listener : listeners)
			if (listener instanceof SceneModelListener)
				result.add((SceneModelListener) listener);
		return result;
	}

	void fireSceneChanged(Zone zone) {
		for (SceneModelListener listener : getListeners())
			listener.onSceneChanged(zone);
	}

	// ----- projects

	/**
	 * The open project. On the first call the last project opened is opened again, else the
	 * default project (made if missing).
	 */
	public Project getProject() {
		// Only the first call reopens. After closeProject, project is null but started is true, so
		// the closed project is handed out instead.
		if (project == null && !started) {
			started = true;
			String last = getStore().getValue("project.current");
			// A remembered folder with no properties file falls back to the default folder.
			File folder = last != null && isProject(new File(last)) ? new File(last) : getDefaultProjectFolder();
			Project opened;
			if (isProject(folder)) {
				opened = Project.load(folder);
			} else {
				// A folder without a properties file gets a new project, saved at once so the
				// folder counts as a project next time.
				opened = new Project(null, folder, 2);
				opened.saveProject();
			}
			setProject(opened);
		}
		return project != null ? project : closed;
	}

	/**
	 * A project made while none is open is the one handed out until a project is opened, so its
	 * properties can be set before it is opened.
	 */
	void made(Project made) {
		if (project == null)
			closed = made;
	}

	/**
	 * Opens the project: writes its properties, loads its zones, remembers it as the last and a
	 * recent project, and tells the listeners.
	 */
	public void setProject(Project project) {
		this.project = project;
		// Marks startup as done, so a later getProject never replaces this project with the
		// remembered one.
		started = true;
		project.saveProject();
		String path = project.getDirectory().getAbsolutePath();
		getStore().setValue("project.current", path);
		Vector<String> recent = getRecentProjects();
		// Removing before inserting at 0 moves a listed path to the front instead of listing it
		// twice. At most 10 are kept, so an 11th drops the oldest.
		recent.remove(path);
		recent.add(0, path);
		while (recent.size() > 10)
			recent.remove(recent.size() - 1);
		// Kept as one string joined by the platform path separator (':' or ';'); getRecentProjects
		// splits it again.
		getStore().setValue("project.recent", String.join(File.pathSeparator, recent));
		// Old scenes are dropped and zones reloaded before the listeners are told, so they see the
		// new project's current zone.
		SceneManager.getInstance().removeAllScenes();
		ZoneRegistry.getInstance().reloadZones();
		SceneWatcher.getInstance().start();
		for (SceneModelListener listener : getListeners())
			listener.onSceneLoaded(getCurrentZone());
	}

	public boolean isProject(File folder) {
		return new File(folder, Project.PROPERTIES_FILE).isFile();
	}

	public boolean projectExists(File folder) {
		return folder.exists() && isProject(folder);
	}

	public File getDefaultProjectFolder() {
		// With the default product name this is <user.home>/talberen-projects/default.
		return new File(System.getProperty("user.home"), productName + "-projects" + File.separator + "default");
	}

	/**
	 * The recent project folders, latest first.
	 */
	public Vector<String> getRecentProjects() {
		Vector<String> recent = new Vector<String>();
		String value = getStore().getValue("project.recent");
		// Split is given a regex, hence Pattern.quote. Empty pieces, e.g. from an empty setting,
		// are dropped.
		if (value != null)
			for (String path : value.split(java.util.regex.Pattern.quote(File.pathSeparator)))
				if (!path.isEmpty())
					recent.add(path);
		return recent;
	}

	/**
	 * Asks whether to save the changed zones of the project, and saves them if so.
	 *
	 * @return false if the user cancelled
	 */
	public boolean confirmSave(boolean askUser) {
		boolean changed = false;
		for (Zone zone : ZoneRegistry.getInstance().getZones())
			changed |= zone.isModified();
		// When no zone changed, nothing is asked or saved.
		if (!changed)
			return true;
		// When the user declines, the zones are left unsaved.
		if (askUser && !MessageDialogs.confirm("The zones of the project were changed. Save them?", "Save Project"))
			return true;
		// Only modified zones are written, then the project properties if a project is open.
		for (Zone zone : ZoneRegistry.getInstance().getZones())
			if (zone.isModified())
				zone.save();
		if (project != null)
			project.saveProject();
		return true;
	}

	public boolean prepareRefresh(boolean askUser) {
		return confirmSave(askUser);
	}

	/**
	 * Closes the project, saving its changed zones (asking first if so told). Unless told not to ask,
	 * any listener can keep it open. The closed project is still handed out until another is opened.
	 */
	public boolean closeProject(boolean askUser) {
		boolean agreed = true;
		// Every listener is asked, even after one refuses, since &= does not short-circuit.
		// Without askUser the answers are not used.
		for (SceneModelListener listener : getListeners())
			agreed &= listener.canPerform(!askUser);
		if (askUser && !agreed)
			return false;
		if (!confirmSave(askUser))
			return false;
		// Stops the watcher and drops zones and scenes; setProject starts and loads them again.
		SceneWatcher.getInstance().stop();
		ZoneRegistry.getInstance().unloadZones();
		SceneManager.getInstance().removeAllScenes();
		// Since started is set, getProject returns the open project here. It is kept to be handed
		// out while none is open.
		closed = getProject();
		project = null;
		return true;
	}

	/**
	 * Reads the project from its folder again and tells the listeners.
	 */
	public void refresh(Object progress) {
		if (project == null)
			return;
		// The reloaded project replaces the old object. The recent list and the watcher are left
		// as they are.
		project = Project.load(project.getDirectory());
		ZoneRegistry.getInstance().reloadZones();
		for (SceneModelListener listener : getListeners())
			listener.refresh();
	}

	/**
	 * Remembers the scenario open now in the project; an empty name (no scenario) is not kept.
	 */
	public void setScenarioName(String name) {
		if (project != null && name != null && !name.isEmpty())
			project.setScenarioName(name);
	}

	// ----- zones, scenes and elements

	public Zone getCurrentZone() {
		return ZoneRegistry.getInstance().getCurrentZone();
	}

	public void setCurrentZone(Zone zone) {
		ZoneRegistry.getInstance().setSelectedItem(zone);
	}

	public void saveZone(Zone zone) {
		zone.save();
	}

	public ImageModel getCurrentImage() {
		return SceneManager.getInstance().getCurrent();
	}

	public boolean isCaptureEnabled() {
		// getProject runs first, so the startup open happens. A closed project still handed out
		// gives false.
		return getProject() != null && project != null;
	}

	public synchronized ImageElement[] getSelectedElements() {
		return selectedElements;
	}

	/**
	 * Only the field is set under the lock. Listeners are told outside it with the array as given.
	 */
	public void selectElements(ImageElement[] elements) {
		synchronized (this) {
			selectedElements = elements;
		}
		for (SceneModelListener listener : getListeners())
			listener.onElementsSelected(elements);
	}

	/**
	 * Saves the zones holding the changed elements and tells the listeners.
	 */
	public void updateElements(ImageElement[] elements) {
		for (ImageElement element : elements)
			ZoneRegistry.getInstance().updateElement(element);
		// Listeners get the current selection, not the updated elements.
		for (SceneModelListener listener : getListeners())
			listener.onElementsSelected(getSelectedElements());
	}

	// ----- options

	public boolean isReportEnabled() {
		// A missing setting means enabled. Any value other than "true" (any case) means disabled.
		return getStore().getValue("report.enabled") == null || Boolean.parseBoolean(getStore().getValue("report.enabled"));
	}

	public void setReportEnabled(boolean enabled) {
		getStore().setValue("report.enabled", String.valueOf(enabled));
	}

	public boolean isCommunityEnabled() {
		// A missing setting means disabled.
		return Boolean.parseBoolean(getStore().getValue("community.enabled"));
	}

	public void setCommunityEnabled(boolean enabled) {
		getStore().setValue("community.enabled", String.valueOf(enabled));
	}

	public void setRecordingMode(String mode) {
		recordingMode = mode;
		// Also kept in the field, so trackEvent can log the mode.
		getStore().setValue("recording.mode", mode);
	}

	/**
	 * Whether changed settings are written to the settings file; when not, they last for this run.
	 */
	public void setPersistent(boolean persistent) {
		getStore().setPersistent(persistent);
	}

	/**
	 * Tells the listeners that the licence state changed, so actions re-check what they allow.
	 */
	public void updateLicenseState(boolean licensed) {
		log.info("License state changed, licensed: " + licensed);
		for (SceneModelListener listener : getListeners())
			listener.refresh();
	}

	// ----- help and web links

	/**
	 * The help page of a topic; the "help.url" setting gives the help site.
	 */
	public String getHelpLink(String topic, String section) {
		String base = getStore().getValue("help.url");
		if (base == null)
			base = "http://localhost/help/";
		// The topic is appended straight to the base, so the base needs its own trailing slash.
		// Spaces become '+', e.g. topic "Getting Started" and section "Step 1" give
		// <base>Getting+Started#Step+1.
		StringBuilder link = new StringBuilder(base).append(topic.replace(' ', '+'));
		if (section != null)
			link.append('#').append(section.replace(' ', '+'));
		return link.toString();
	}

	public String getHomepageUrl(String page) {
		String base = getStore().getValue("homepage.url");
		// The page is appended straight to the base.
		return (base != null ? base : "http://localhost/") + page;
	}

	public void showHelp(String topic, String... section) {
		trackEvent(topic, section);
		// Only the first section is used. With none, the link has no '#' part.
		openUrl(getHelpLink(topic, section.length > 0 ? section[0] : null));
	}

	public void openUrl(String url) {
		BrowserLauncher.openURL(url);
	}

	/**
	 * Records that the user opened the named page; kept in the log only.
	 */
	public void trackEvent(String event, String... product) {
		// Only the first product is logged; the mode is added once one was set.
		log.info("Event: " + event + (product.length > 0 ? " (" + product[0] + ")" : "") + (recordingMode != null ? " mode " + recordingMode : ""));
	}
}
