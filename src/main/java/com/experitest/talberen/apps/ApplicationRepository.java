/*
 * Keeps the imported applications in memory as a list read from the working directory's
 * applications folder, where each application file sits beside a properties file of its details.
 * The single instance is made on first request and loads the folder at once. importApplication
 * copies a file in, writes its properties and tells the listeners through ModelNotifier, while
 * selectOption and deleteApplication change or remove entries by their row in the list. List
 * access is synchronized on the repository; copying and writing files happen outside that lock.
 */
package com.experitest.talberen.apps;

import com.experitest.device.DeviceType;
import com.experitest.talberen.events.ModelNotifier;
import com.experitest.talberen.model.UserPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The imported applications. Each is kept in the "applications" folder of the working directory:
 * the application file and "<file>.properties" with its details.
 */
public class ApplicationRepository {

	private static final Logger log = Logger.getLogger(ApplicationRepository.class);

	private static ApplicationRepository instance = null;

	private final File folder;
	private final List<NamedOption> applications = new ArrayList<NamedOption>();

	private ApplicationRepository(File folder) {
		this.folder = folder;
		load();
	}

	/**
	 * Reads the applications of the folder that are not listed yet, such as the bundled apps
	 * imported at the first start.
	 */
	public synchronized void load() {
		// Only the properties files are listed; each names its application file by dropping
		// ".properties".
		File[] files = folder.listFiles((dir, name) -> name.endsWith(".properties"));
		// A missing or unreadable folder gives null and leaves the list as it is.
		if (files == null)
			return;
		// Sorting by path gives the same row order on every start.
		java.util.Arrays.sort(files);
		for (File file : files) {
			String name = file.getName().substring(0, file.getName().length() - ".properties".length());
			// Applications already in the list are skipped, so calling load again adds only new
			// files.
			if (applications.stream().anyMatch(app -> app.getFile().getName().equals(name)))
				continue;
			Properties properties = new Properties();
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (Exception e) {
				log.error("Cannot read " + file.getAbsolutePath(), e);
				// An unreadable properties file skips only that application.
				continue;
			}
			applications.add(new NamedOption(properties, new File(folder, name)));
		}
	}

	public static synchronized ApplicationRepository getInstance() {
		if (instance == null)
			instance = new ApplicationRepository(new File(UserPreferences.getInstance().getWorkingDirectory(), "applications"));
		return instance;
	}

	public synchronized int getApplicationCount() {
		return applications.size();
	}

	public synchronized NamedOption getApplication(int row) {
		// Rows outside the list give null rather than an exception.
		return row >= 0 && row < applications.size() ? applications.get(row) : null;
	}

	public synchronized int indexOf(NamedOption app) {
		return applications.indexOf(app);
	}

	public synchronized List<NamedOption> getApplications(DeviceType type) {
		List<NamedOption> result = new ArrayList<NamedOption>();
		for (NamedOption app : applications)
			if (type == null || app.getDeviceType() == type)
				result.add(app);
		return result;
	}

	public List<NamedOption> listByType(DeviceType type) {
		return getApplications(type);
	}

	/**
	 * The application shown under that name, or null.
	 */
	public synchronized NamedOption findApplication(String name) {
		for (NamedOption app : applications)
			if (app.toString().equals(name))
				return app;
		return null;
	}

	/**
	 * The application of that name and id, or null.
	 */
	public synchronized NamedOption findApplication(String name, Long id) {
		for (NamedOption app : applications)
			if (app.toString().equals(name) && (id == null || id.equals(app.getId())))
				return app;
		return null;
	}

	public boolean isCloudApplication(int row) {
		NamedOption app = getApplication(row);
		return app != null && app.isCloudApp();
	}

	/**
	 * Stores the chosen launch option of the application (such as "instrumented").
	 */
	public void selectOption(int row, String option) {
		NamedOption app = getApplication(row);
		if (app == null)
			return;
		app.properties.setProperty("option", option);
		save(app);
	}

	/**
	 * Copies the application file into the repository; the file name gives the application's name.
	 */
	public NamedOption importApplication(File file, Object progress) {
		folder.mkdirs();
		File target = new File(folder, file.getName());
		try {
			Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			log.error("Cannot import " + file.getAbsolutePath(), e);
			return null;
		}
		String name = file.getName();
		// The extension picks the device type: "app.apk" gives ANDROID, "app.IPA" gives IOS since
		// it is compared in lower case, and anything else NONE.
		String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
		Properties properties = new Properties();
		// The id is the import time in milliseconds.
		properties.setProperty("id", String.valueOf(System.currentTimeMillis()));
		// Name and package are both the file name without its last extension, so "demo.v2.apk"
		// gives "demo.v2".
		properties.setProperty("name", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
		properties.setProperty("package", properties.getProperty("name"));
		properties.setProperty("device.type", "apk".equals(extension) ? "ANDROID" : "ipa".equals(extension) ? "IOS" : "NONE");
		properties.setProperty("upload.time", String.valueOf(System.currentTimeMillis()));
		NamedOption app = new NamedOption(properties, target);
		synchronized (this) {
			// An application already shown under the same name is replaced, and the new one moves
			// to the end of the list.
			NamedOption old = findApplication(app.toString());
			if (old != null)
				applications.remove(old);
			applications.add(app);
		}
		save(app);
		// Listeners are told after the properties are saved and outside the repository's lock.
		ModelNotifier.getInstance().fireApplicationsChanged();
		return app;
	}

	public void deleteApplication(int row) {
		NamedOption app;
		synchronized (this) {
			app = getApplication(row);
			if (app == null)
				return;
			// The entry leaves the list under the lock before its files are deleted, so other
			// threads no longer see that row.
			applications.remove(row);
		}
		app.getFile().delete();
		new File(folder, app.getFile().getName() + ".properties").delete();
	}

	private void save(NamedOption app) {
		File file = new File(folder, app.getFile().getName() + ".properties");
		try (OutputStream out = new FileOutputStream(file)) {
			app.properties.store(out, null);
		} catch (Exception e) {
			log.error("Cannot save " + file.getAbsolutePath(), e);
		}
	}
}
