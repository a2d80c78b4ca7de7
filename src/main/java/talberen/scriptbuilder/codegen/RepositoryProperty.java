/*
 * Holds one property of an exported repository object and writes it as a DOM element created in
 * the given document, which the caller attaches.
 */
package talberen.scriptbuilder.codegen;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One property of an object in the exported object repository.
 */
class RepositoryProperty {

	public RepositoryProperty(String name, boolean hidden, boolean readOnly, String type, String value) {
		this.name = name;
		this.hidden = hidden;
		this.readOnly = readOnly;
		this.type = type;
		this.value = value;
	}

	String name;
	boolean hidden;
	boolean readOnly;
	String type;
	String value;

	public Element toElement(Document doc) {
		Element element = doc.createElement("qtpRep:Property");
		element.setAttribute("Name", name);
		// Booleans are written as "1" or "0", and the value goes into a child Value element that
		// is always marked as not a regular expression.
		element.setAttribute("Hidden", hidden ? "1" : "0");
		element.setAttribute("ReadOnly", readOnly ? "1" : "0");
		element.setAttribute("Type", type);
		Element valueElement = doc.createElement("qtpRep:Value");
		valueElement.setAttribute("RegularExpression", "0");
		valueElement.setTextContent(value);
		element.appendChild(valueElement);
		return element;
	}
}
