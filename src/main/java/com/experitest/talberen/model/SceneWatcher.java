package com.experitest.talberen.model;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

import org.apache.log4j.Logger;

/**
 * Watches the folder of the open project, where its zones are kept, and reloads the zones when
 * another program changes them (the studio's own changes are loaded already); stopped when the
 * studio shuts down.
 */
public class SceneWatcher {

	private static final Logger log = Logger.getLogger(SceneWatcher.class);

	private static SceneWatcher instance = null;

	private WatchService service = null;
	private Thread thread = null;

	public static synchronized SceneWatcher getInstance() {
		if (instance == null)
			instance = new SceneWatcher();
		return instance;
	}

	/**
	 * Starts watching the zones of the open project; a running watch is stopped first.
	 */
	public synchronized void start() {
		// Stopping first leaves at most one service. The old thread ends when take fails on its
		// closed service, and that exception is caught.
		stop();
		Project project = AppSettings.getInstance().getProject();
		if (project == null)
			return;
		File zones = project.getDirectory();
		try {
			service = FileSystems.getDefault().newWatchService();
			// Only entries created or deleted directly in the project folder are reported. Changes
			// to existing files and anything inside subfolders are not seen.
			zones.toPath().register(service, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE);
		} catch (Exception e) {
			log.warn("Cannot watch " + zones.getAbsolutePath() + ": " + e.getMessage());
			return;
		}
		// The thread keeps its own service, so after a restart it ends on the closed one instead
		// of reading the new one.
		final WatchService watched = service;
		thread = new Thread(() -> {
			try {
				while (true) {
					WatchKey key = watched.take();
					for (WatchEvent<?> event : key.pollEvents())
						log.info("Zone folder changed: " + (Path) event.context());
					// The key is reset before reloading, so events that arrive during the reload
					// are queued for the next take.
					key.reset();
					// Reloading happens only when the folders on disk differ from the zones read,
					// so changes the studio made and already loaded are not read twice.
					if (!ZoneRegistry.getInstance().isLoaded())
						ZoneRegistry.getInstance().reloadZones();
				}
			} catch (Exception e) {
				// stopped
			}
		}, "SceneWatcher");
		// A daemon thread, so it does not keep the JVM running at exit.
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void stop() {
		if (service == null)
			return;
		try {
			service.close();
		} catch (Exception e) {
			log.warn("Cannot stop watching: " + e.getMessage());
		}
		service = null;
		// The thread is not joined; it ends by itself once its service is closed.
		thread = null;
	}
}
