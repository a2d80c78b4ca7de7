// Stand-in for the maker's image engine: a layout test document: element rows (screen elements) and rule rows (relations they must keep), kept as XML files in the folder named by the setting talberen.layouts.dir.
package com.experitest.image.layoutTest;

import com.experitest.image.IdentifiedElement;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LayoutDocument {

	private String name;
	private String fileName;
	private final Map<String, String[]> elementRows = new LinkedHashMap<String, String[]>();
	private final Map<String, String[]> layoutRows = new LinkedHashMap<String, String[]>();
	private final Map<String, Map<ElementKey, IdentifiedElement>> tables = new HashMap<String, Map<ElementKey, IdentifiedElement>>();

	/** The folder of the layout files: system property talberen.layouts.dir, else "layouts" in the working folder. */
	static File getDirectory() {
		return new File(System.getProperty("talberen.layouts.dir", new File(System.getProperty("user.dir"), "layouts").getPath()));
	}

	/** The layout files of the folder, sorted. */
	public static String[] getNames() {
		String[] names = getDirectory().list((d, n) -> n.endsWith(".xml"));
		if (names == null) {
			return new String[0];
		}
		Arrays.sort(names);
		return names;
	}

	/** "layout" with the first number no file of the folder has. */
	public static String generateName() {
		int i = 1;
		while (new File(getDirectory(), "layout" + i + ".xml").exists()) {
			i++;
		}
		return "layout" + i;
	}

	/** The titles of all the columns, in ElementColumn order (rule rows have them all). */
	public static String[] getColumnNames() {
		String[] names = new String[ElementColumn.values().length];
		for (ElementColumn c : ElementColumn.values()) {
			names[c.ordinal()] = c.getTitle();
		}
		return names;
	}

	/** The titles of the columns element rows show. */
	public static String[] getElementColumns() {
		return Arrays.copyOf(getColumnNames(), ElementColumn.ELEMENT_COLUMNS);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	private static File file(String name) {
		return new File(getDirectory(), name.endsWith(".xml") ? name : name + ".xml");
	}

	/** Starts the document afresh and writes it, empty, to the named file. */
	public void create(String name) {
		elementRows.clear();
		layoutRows.clear();
		tables.clear();
		this.name = name;
		this.fileName = name;
		save(name);
	}

	public void delete(String name) {
		File f = file(name);
		if (f.exists() && !f.delete()) {
			throw new IllegalStateException("Cannot delete " + f);
		}
	}

	public void save(String name) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("layout");
			root.setAttribute("name", this.name == null ? name : this.name);
			doc.appendChild(root);
			write(doc, root, "element", elementRows);
			write(doc, root, "rule", layoutRows);
			File f = file(name);
			f.getParentFile().mkdirs();
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(f));
			fileName = f.getName();
		} catch (Exception e) {
			throw new IllegalStateException("Cannot save the layout " + name, e);
		}
	}

	private static void write(Document doc, Element root, String tag, Map<String, String[]> rows) {
		String[] columns = getColumnNames();
		for (String[] row : rows.values()) {
			Element e = doc.createElement(tag);
			for (int i = 0; i < columns.length; i++) {
				if (row[i] != null) {
					e.setAttribute(columns[i], row[i]);
				}
			}
			root.appendChild(e);
		}
	}

	public void load(String name) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file(name));
			elementRows.clear();
			layoutRows.clear();
			tables.clear();
			read(doc, "element", elementRows);
			read(doc, "rule", layoutRows);
			fileName = name;
		} catch (Exception e) {
			throw new IllegalStateException("Cannot load the layout " + name, e);
		}
	}

	private static void read(Document doc, String tag, Map<String, String[]> rows) {
		String[] columns = getColumnNames();
		NodeList list = doc.getElementsByTagName(tag);
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			String[] row = new String[columns.length];
			for (int c = 0; c < columns.length; c++) {
				row[c] = e.hasAttribute(columns[c]) ? e.getAttribute(columns[c]) : null;
			}
			rows.put(row[ElementColumn.ID.ordinal()], row);
		}
	}

	public String[][] getElementRows() {
		return copy(elementRows);
	}

	public String[][] getLayoutRows() {
		return copy(layoutRows);
	}

	private static String[][] copy(Map<String, String[]> rows) {
		String[][] result = new String[rows.size()][];
		int i = 0;
		for (String[] r : rows.values()) {
			result[i++] = r.clone();
		}
		return result;
	}

	private static String nextId(String prefix, Map<String, String[]> rows) {
		int i = 1;
		while (rows.containsKey(prefix + i)) {
			i++;
		}
		return prefix + i;
	}

	public String nextElementId() {
		return nextId("e", elementRows);
	}

	public String nextLayoutId() {
		return nextId("r", layoutRows);
	}

	private static String[] newRow(String id) {
		String[] row = new String[ElementColumn.values().length];
		Arrays.fill(row, "");
		row[ElementColumn.ID.ordinal()] = id;
		return row;
	}

	public String[] createElementRow(String id) {
		String[] row = newRow(id);
		row[ElementColumn.INDEX.ordinal()] = "0";
		elementRows.put(id, row);
		return row.clone();
	}

	public String[] createLayoutRow(String id) {
		String[] row = newRow(id);
		layoutRows.put(id, row);
		return row.clone();
	}

	/** Adds an element found by the locator and returns its row id. */
	public String addElement(String element, String locator, boolean webElement) {
		String id = nextElementId();
		String[] row = newRow(id);
		row[ElementColumn.ELEMENT.ordinal()] = element;
		row[ElementColumn.INDEX.ordinal()] = "0";
		row[ElementColumn.TYPE.ordinal()] = webElement ? "web" : "native";
		row[ElementColumn.VALUE.ordinal()] = locator;
		elementRows.put(id, row);
		return id;
	}

	public void removeElementRow(String id) {
		elementRows.remove(id);
	}

	/** Removes the rule row. */
	public void removeElement(String id) {
		layoutRows.remove(id);
	}

	public void updateElementValue(String id, String column, String value) {
		update(elementRows, id, column, value);
	}

	public void updateLayoutValue(String id, String column, String value) {
		update(layoutRows, id, column, value);
	}

	private static void update(Map<String, String[]> rows, String id, String column, String value) {
		String[] row = rows.get(id);
		int c = Arrays.asList(getColumnNames()).indexOf(column);
		if (row != null && c >= 0) {
			row[c] = value;
		}
	}

	/** The ids of the rules that use one of the element rows. */
	public Set<String> findRelatedIds(String[] elementIds) {
		Set<String> related = new LinkedHashSet<String>();
		for (String[] rule : layoutRows.values()) {
			List<String> used = Arrays.asList(String.valueOf(rule[ElementColumn.ELEMENTS.ordinal()]).split(" "));
			for (String id : elementIds) {
				if (used.contains(id)) {
					related.add(rule[ElementColumn.ID.ordinal()]);
				}
			}
		}
		return related;
	}

	/**
	 * The elements of the document by type ("web", "native"), each keyed by its element and index;
	 * the values are the elements identified on the screen (null until identified).
	 */
	public Map<String, Map<ElementKey, IdentifiedElement>> getElementTables() {
		for (String[] row : elementRows.values()) {
			ElementKey key = key(row);
			tables.computeIfAbsent(type(row), t -> new LinkedHashMap<ElementKey, IdentifiedElement>()).putIfAbsent(key, null);
		}
		return tables;
	}

	private static String type(String[] row) {
		String t = row[ElementColumn.TYPE.ordinal()];
		return t == null || t.isEmpty() ? "native" : t;
	}

	private static ElementKey key(String[] row) {
		int index;
		try {
			index = Integer.parseInt(row[ElementColumn.INDEX.ordinal()]);
		} catch (NumberFormatException e) {
			index = 0;
		}
		return new ElementKey(row[ElementColumn.ELEMENT.ordinal()], index);
	}

	/**
	 * Checks every rule against the identified elements: for each rule id, the rule's name under
	 * "Layout", its elements under "Layout_elements", and for each relation it asks for, whether it
	 * holds (Boolean).
	 */
	public Map<String, Map<String, ?>> evaluate() {
		Map<String, Map<String, ?>> results = new LinkedHashMap<String, Map<String, ?>>();
		for (String[] rule : layoutRows.values()) {
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			result.put("Layout", rule[ElementColumn.NAME.ordinal()]);
			String ids = String.valueOf(rule[ElementColumn.ELEMENTS.ordinal()]).trim();
			result.put("Layout_elements", ids);
			List<LayoutElement> elements = new ArrayList<LayoutElement>();
			for (String id : ids.isEmpty() ? new String[0] : ids.split(" ")) {
				String[] row = elementRows.get(id);
				LayoutElement le = new LayoutElement(id);
				if (row != null && tables.containsKey(type(row))) {
					le.setElement(tables.get(type(row)).get(key(row)));
				}
				elements.add(le);
			}
			EnumSet<ElementType> holding = ElementType.fromElements(elements.toArray(new LayoutElement[0]));
			String relations = String.valueOf(rule[ElementColumn.RELATIONS.ordinal()]).trim();
			for (String r : relations.isEmpty() ? new String[0] : relations.split(" ")) {
				result.put(r, holding.contains(ElementType.valueOf(r)));
			}
			results.put(rule[ElementColumn.ID.ordinal()], result);
		}
		return results;
	}

	@Override
	public String toString() {
		return name != null ? name : fileName;
	}
}
