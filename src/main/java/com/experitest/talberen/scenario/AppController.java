/*
 * Loads the command catalogue from the commands.xml resource beside this class when the single
 * instance is created, and answers lookups on it: by name and parameter count, as a
 * category-grouped list filtered by product version, and grouped by client method. It also relays
 * scenario events to its ScenarioListeners, each time over a copy of the list. selectCommand and
 * scenarioLoaded also use the ScenarioTableModel singleton.
 */
package com.experitest.talberen.scenario;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import talberen.scriptbuilder.ScenarioDocument;
import talberen.scriptbuilder.ScenarioTableModel;

/**
 * Holds the command catalogue (the commands.xml resource beside this class) and tells the
 * registered ScenarioListeners what happens to the open scenario.
 */
public class AppController {
	private static Logger log = Logger.getLogger(AppController.class);

	/** Category headers of the command list, in the order the catalogue shows them. */
	public static final String FIRST_CATEGORY = "Device";
	public static final String SECOND_CATEGORY = "Application";
	public static final String THIRD_CATEGORY = "Element";
	public static final String FOURTH_CATEGORY = "Touch";
	public static final String FIFTH_CATEGORY = "Text";
	public static final String SIXTH_CATEGORY = "Verification";
	public static final String SEVENTH_CATEGORY = "Web";
	public static final String EIGHTH_CATEGORY = "Monitoring";
	public static final String NINTH_CATEGORY = "Reporting";
	public static final String TENTH_CATEGORY = "Utilities";
	/**
	 * Fixes the order of the headers in getCommandNames; a command whose category is not in this
	 * array never appears in that list.
	 */
	private static final String[] CATEGORIES = { FIRST_CATEGORY, SECOND_CATEGORY, THIRD_CATEGORY,
			FOURTH_CATEGORY, FIFTH_CATEGORY, SIXTH_CATEGORY, SEVENTH_CATEGORY, EIGHTH_CATEGORY,
			NINTH_CATEGORY, TENTH_CATEGORY };

	private static AppController instance = new AppController();

	public static AppController getInstance() {
		return instance;
	}

	private final ArrayList<ScenarioStep> commands;
	private final ArrayList<ScenarioListener> listeners = new ArrayList<ScenarioListener>();

	private AppController() {
		// getResourceAsStream gives null when the resource is missing, and Scanner rejects a null
		// source, so the instance cannot be created without it.
		InputStream in = AppController.class.getResourceAsStream("commands.xml");
		// The \A delimiter matches only at the start of input, so next() returns the whole file as
		// one token.
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		commands = parseCommands(s.next());
		s.close();
	}

	/**
	 * Reads the steps of a scenario file (or of the catalogue, which has the same form).
	 */
	public static ArrayList<ScenarioStep> parseCommands(String text) {
		ArrayList<ScenarioStep> steps = new ArrayList<ScenarioStep>();
		Document doc;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// These three features turn off external general and parameter entities and the
			// loading of an external DTD, so parsing reads only the text given.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			doc = dbf.newDocumentBuilder()
					.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			// Any parse failure becomes an unchecked exception; in the constructor it stops the
			// singleton from being created.
			throw new RuntimeException(e);
		}
		NodeList nodes = doc.getDocumentElement().getElementsByTagName("command");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			// getAttribute gives an empty string for a missing attribute, so a missing returns
			// means VOID and a missing since means version 0, which every product version shows.
			String returns = e.getAttribute("returns");
			String since = e.getAttribute("since");
			ScenarioStep step = new ScenarioStep(e.getAttribute("name"), attr(e, "command"), attr(e, "method"),
					returns.isEmpty() ? ParameterType.VOID : ParameterType.valueOf(returns), attr(e, "category"),
					since.isEmpty() ? 0 : Integer.parseInt(since), attr(e, "doc"));
			// A step is enabled unless its enabled attribute is exactly "false"; an absent
			// attribute or any other text keeps it on.
			step.setEnabled(!"false".equals(e.getAttribute("enabled")));
			// A recorded point needs x and y as well; without them parseInt gets an empty string
			// and throws NumberFormatException.
			if (e.hasAttribute("image"))
				step.setRecordedPoint(e.getAttribute("image"), Integer.parseInt(e.getAttribute("x")),
						Integer.parseInt(e.getAttribute("y")));
			NodeList params = e.getElementsByTagName("parameter");
			for (int j = 0; j < params.getLength(); j++) {
				Element p = (Element) params.item(j);
				StepParameter param = new StepParameter();
				param.setName(p.getAttribute("name"));
				// valueOf throws IllegalArgumentException for a type not in ParameterType, and an
				// empty type attribute fails the same way.
				param.setType(ParameterType.valueOf(p.getAttribute("type")));
				param.setValue(attr(p, "value"));
				param.setDescription(attr(p, "doc"));
				step.getParameters().add(param);
			}
			steps.add(step);
		}
		return steps;
	}

	/**
	 * Unlike getAttribute, gives null for an absent attribute, so optional fields stay null rather
	 * than empty.
	 */
	private static String attr(Element e, String name) {
		return e.hasAttribute(name) ? e.getAttribute(name) : null;
	}

	/**
	 * The catalogue command of this name; with paramCount -1 any number of parameters will do.
	 */
	public ScenarioStep findCommand(String name, int paramCount) {
		for (ScenarioStep c : commands)
			if (c.getName().equals(name) && (paramCount == -1 || c.getParameters().size() == paramCount))
				return c;
		return null;
	}

	/**
	 * The names for the command list: an empty entry (no command) first, then each category
	 * header followed by its commands that this product version ("12.1": major version 12) has.
	 */
	public String[] getCommandNames(String productVersion) {
		// Stays at the maximum when the version is null or has no leading digits, so every command
		// passes the filter; for "12.1" the regex keeps "12".
		int version = Integer.MAX_VALUE;
		String major = productVersion == null ? "" : productVersion.replaceFirst("^(\\d+).*$", "$1");
		if (major.matches("\\d+"))
			version = Integer.parseInt(major);
		ArrayList<String> names = new ArrayList<String>();
		names.add("");
		for (String category : CATEGORIES) {
			ArrayList<String> inCategory = new ArrayList<String>();
			for (ScenarioStep c : commands)
				if (category.equals(c.getCategory()) && c.getVersion() <= version)
					inCategory.add(c.getName());
			if (!inCategory.isEmpty()) {
				names.add(category);
				names.addAll(inCategory);
			}
		}
		return names.toArray(new String[0]);
	}

	/**
	 * The catalogue commands by client method; a method with several parameter lists has several.
	 */
	public HashMap<String, ArrayList<ScenarioStep>> getMethodMap() {
		HashMap<String, ArrayList<ScenarioStep>> map = new HashMap<String, ArrayList<ScenarioStep>>();
		for (ScenarioStep c : commands) {
			if (!map.containsKey(c.getMethod()))
				map.put(c.getMethod(), new ArrayList<ScenarioStep>());
			map.get(c.getMethod()).add(c);
		}
		return map;
	}

	/**
	 * A listener is held once, however often it is added.
	 */
	public void addListener(ScenarioListener listener) {
		// Removing first keeps one copy and moves a re-added listener to the end of the notify
		// order.
		listeners.remove(listener);
		listeners.add(listener);
	}

	public void selectStep(int row) {
		// Each notification walks a copy, so a listener may add listeners during the callback
		// without a ConcurrentModificationException.
		for (ScenarioListener l : new ArrayList<ScenarioListener>(listeners))
			l.onSelectionChanged(row);
	}

	public void selectCommand(String commandName) {
		for (ScenarioListener l : new ArrayList<ScenarioListener>(listeners))
			l.onNameChanged(commandName);
		ScenarioTableModel.getInstance().commitEdit(commandName);
	}

	public void scenarioChanged() {
		for (ScenarioListener l : new ArrayList<ScenarioListener>(listeners))
			l.onCommandsChanged();
	}

	public void scenarioSaved() {
		for (ScenarioListener l : new ArrayList<ScenarioListener>(listeners))
			l.onRowsChanged();
	}

	/**
	 * A scenario with no file is a new empty one.
	 */
	public void scenarioLoaded() {
		ScenarioDocument doc = ScenarioTableModel.getInstance().getScenario();
		for (ScenarioListener l : new ArrayList<ScenarioListener>(listeners)) {
			// A document with a file gives listeners its name as the title; otherwise they get
			// onSceneChanged.
			if (doc.getScenarioFile() != null)
				l.onTitleChanged(doc.getName());
			else
				l.onSceneChanged();
		}
	}

	public void logEvent(String event) {
		log.debug(event);
	}
}
