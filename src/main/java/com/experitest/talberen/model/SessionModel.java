/*
 * Writes an info log line for two listener events, project loads and zone changes; every other
 * callback keeps its empty default.
 */
package com.experitest.talberen.model;

import org.apache.log4j.Logger;

/**
 * Logs the course of the session: the projects opened and the zones shown.
 */
public class SessionModel implements SceneModelListener {

	private static final Logger log = Logger.getLogger(SessionModel.class);

	private static final SessionModel instance = new SessionModel();

	public static SessionModel getInstance() {
		return instance;
	}

	@Override
	public void onSceneLoaded(Zone scene) {
		Project project = AppSettings.getInstance().getProject();
		// The zone passed in is not used; the folder comes from the project held by AppSettings,
		// or "none" when no project is open.
		log.info("Project opened: " + (project != null ? project.getDirectory().getAbsolutePath() : "none"));
	}

	@Override
	public void onSceneChanged(Zone scene) {
		log.info("Zone shown: " + scene);
	}
}
