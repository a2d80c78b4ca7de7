// Stand-in for the maker's automation engine entry: reads the start arguments, sets up logging and
// keeps the program's UI callbacks for the engine's client.
package com.experitest;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import com.experitest.client.Client;
import com.experitest.common.AppPaths;
import com.experitest.config.ExperitestFlags;
import com.experitest.image.agent.AgentManager;

public class Headless {

	public static final Logger _log = Logger.getLogger(Headless.class);

	public static Headless instance;

	private final Map<String, String> options = new LinkedHashMap<>();
	private final List<Callable<?>> startupTasks = new ArrayList<>();
	private final List<String> commands = new ArrayList<>();
	private UiCallbacks callbacks;

	private static synchronized Headless get() {
		if (instance == null) {
			instance = new Headless();
		}
		return instance;
	}

	/** Forgets the arguments and startup tasks of an earlier start. */
	public synchronized void reset() {
		options.clear();
		startupTasks.clear();
	}

	/**
	 * Reads "-name value" and "-name" arguments. "-headless" turns the headless flag on, and a
	 * "name=value" argument is set as a system property (for example flags.silk=true).
	 */
	public static void parseArguments(String[] args) {
		Headless h = get();
		synchronized (h) {
			for (int i = 0; args != null && i < args.length; i++) {
				String a = args[i];
				if (a == null) {
					continue;
				}
				if (a.startsWith("-")) {
					String name = a.substring(1);
					String value = i + 1 < args.length && args[i + 1] != null && !args[i + 1].startsWith("-") ? args[++i] : "true";
					h.options.put(name, value);
				} else if (a.indexOf('=') > 0) {
					System.setProperty(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
				}
			}
			if ("true".equals(h.options.get("headless"))) {
				ExperitestFlags.headless = true;
			}
		}
	}

	public static void registerStartupTask(Callable<?> task) {
		Headless h = get();
		synchronized (h) {
			h.startupTasks.add(task);
		}
	}

	/** Makes the program's folders. */
	public static void init() {
		get();
		AppPaths.getLogsFolder();
		AppPaths.getWorkDir();
	}

	/** Reads the commands the automation client offers. */
	public static void loadCommands() {
		Headless h = get();
		TreeSet<String> names = new TreeSet<>();
		for (Method m : Client.class.getMethods()) {
			if (m.getDeclaringClass() == Client.class && !Modifier.isStatic(m.getModifiers())) {
				names.add(m.getName());
			}
		}
		synchronized (h) {
			h.commands.clear();
			h.commands.addAll(names);
		}
		_log.debug(names.size() + " automation commands loaded");
	}

	/**
	 * Sends the log to the console and to "<app>.log" in the logs folder (appender "file", threshold
	 * DEBUG; when log4j has no appender yet), keeps the callbacks and starts the agent's server when
	 * the agent is enabled.
	 */
	public static void setup(Class<?> appClass, UiCallbacks callbacks, long startTime) {
		Headless h = get();
		synchronized (h) {
			h.callbacks = callbacks;
		}
		Logger root = Logger.getRootLogger();
		if (!root.getAllAppenders().hasMoreElements()) {
			PatternLayout layout = new PatternLayout("%d %-5p [%t] %c{1} - %m%n");
			root.addAppender(new ConsoleAppender(layout));
			try {
				File file = new File(AppPaths.getLogsFolder(), appClass.getSimpleName() + ".log");
				FileAppender appender = new FileAppender(layout, file.getAbsolutePath(), true);
				appender.setName("file");
				appender.setThreshold(Level.DEBUG);
				root.addAppender(appender);
			} catch (Exception e) {
				_log.warn("Cannot write the log file", e);
			}
		}
		if (AgentManager.getInstance().isEnabled()) {
			AgentManager.getInstance().start();
		}
		_log.info(appClass.getSimpleName() + " set up " + (System.currentTimeMillis() - startTime) + " ms after start");
	}

	/** The program's UI callbacks, or null before setup. */
	public static synchronized UiCallbacks getCallbacks() {
		return instance == null ? null : instance.callbacks;
	}
}
