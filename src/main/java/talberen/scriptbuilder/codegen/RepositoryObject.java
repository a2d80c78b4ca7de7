package talberen.scriptbuilder.codegen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 *            Represents a node within the elements tree of an HP UFT object
 *            repository.
 * 
 */

class RepositoryObject {

	public RepositoryObject(String clazz, String name,
			ArrayList<RepositoryObject> objs, RepositoryProperty... properties) {
		this.clazz = clazz;
		this.name = name;
		this.properties = properties;
		children = objs;
	}

	String clazz;
	String name;
	RepositoryProperty[] properties;
	ArrayList<RepositoryObject> children;

	/**
	 * Create a W3C element node based on the node props.
	 * 
	 * @param doc
	 *            -- the document, from where the node is supposed to be newly
	 *            created.
	 * @return -- the node, defined as a w3c node.
	 */
	public Element toElement(Document doc) {
		
		Element element = doc.createElement("qtpRep:Object");
		element.setAttribute("Class", clazz);
		element.setAttribute("Name", name);
		
		// Without properties, no Properties or BasicIdentification elements are written.
		if (properties != null) {
			Element propertiesElement = doc.createElement("qtpRep:Properties");
			element.appendChild(propertiesElement);
			for (RepositoryProperty thisProperty : properties) {
				propertiesElement.appendChild(thisProperty.toElement(doc));
			}
			    
			    Element basicIdElement =
					doc.createElement("qtpRep:BasicIdentification");
			    /**
			     * add the property refs.
			     */
			    element.appendChild(basicIdElement);
			    // Every property is listed as part of basic identification, by name, in the same
			    // order as in Properties.
			    for (RepositoryProperty thisProperty : properties) {
					Element xmlProperty =
							doc.createElement("qtpRep:PropertyRef");
					basicIdElement.appendChild(xmlProperty);
					xmlProperty.setTextContent(thisProperty.name);
				}   
		}
		
		Element comments = doc.createElement("qtpRep:Comments");
		element.appendChild(comments);
		
		Element comment = doc.createElement("qtpRep:Comment");
		comments.appendChild(comment);
		comment.setAttribute("Name", "miccommentproperty");
		
		Element lutP = doc.createElement("qtpRep:LastUpdateTime");
		element.appendChild(lutP);
		// The update time uses the default locale and time zone at export time, so repeated
		// exports differ.
		SimpleDateFormat sdf = new SimpleDateFormat(
				"E, MMM dd, yyyy HH:mm:ss");
		String dateFormatted = sdf.format(new Date());
		lutP.setTextContent(dateFormatted);
		
		Element childObjects = doc.createElement("qtpRep:ChildObjects");
		element.appendChild(childObjects);
		// Children are serialised recursively, so nesting depth follows the zone and element tree.
		if (children != null) {
			for (RepositoryObject childObj : children) {
				childObjects.appendChild(childObj.toElement(doc));
			}
		}		
		return element;
	}
}
