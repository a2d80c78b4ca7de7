/*
 * Builds an object repository XML file for the current zones and elements and writes it to the
 * given file. A DOM document gets a prefixed root element with four sections, and only the Objects
 * section is filled. Objects first receives fixed global, config and four dynamic entries, then
 * one STZone per registered zone holding an STElement child per element, then a fixed STDevice
 * entry. RepositoryObject.toElement turns each entry, and recursively its children, into DOM
 * nodes. The tree is serialized with indentation through a UTF-8 writer, and any failure reaches
 * the caller unwrapped.
 */
package talberen.scriptbuilder.codegen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageReference;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;

/**
 * 
 *          Generates an HP UFT Object Repository, based on the current zones
 *          and elements.
 * 
 * 
 */
public class ObjectRepositoryExporter {
	/**
	 * Dumps an HP UFT Object Repository to an xml file
	 * 
	 * @param xmlFile
	 */

	public static void export(File xmlFile) {

		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().newDocument();
			// createElement rather than createElementNS is used throughout, so prefixed names like
			// "qtpRep:Objects" are plain qualified strings and the prefix binding exists only as
			// the xmlns attribute set on the root.
			doc.setDocumentURI("http://www.mercury.com/qtp/ObjectRepository");
			Element root = doc.createElement("qtpRep:ObjectRepository");
			root.setAttribute("xmlns:qtpRep",
					"http://www.mercury.com/qtp/ObjectRepository");
			doc.appendChild(root);

			// The append order fixes the order of the four sections in the output;
			// CheckpointsAndOutputs, Parameters and Metadata stay empty.
			Element objects = doc.createElement("qtpRep:Objects");
			root.appendChild(objects);

			Element checkpoints = doc.createElement("qtpRep:CheckpointsAndOutputs");
			root.appendChild(checkpoints);
			Element params = doc.createElement("qtpRep:Parameters");
			root.appendChild(params);
			Element metadata = doc.createElement("qtpRep:Metadata");
			root.appendChild(metadata);

			// Create the w3c element for the root STUtils object.
			// It is always the same, so we hard-code it:
			RepositoryObject o;
			// Passing null children makes toElement emit an empty ChildObjects element, as for
			// every fixed entry here.
			o = new RepositoryObject("STUtils", "Globals", null,
					new RepositoryProperty("micclass", false, false, "STRING", "STUtils"));
			objects.appendChild(o.toElement(doc));

			// Create the STConfig object.
			// It is always the same, so we hard-code it:
			o = new RepositoryObject("STConfig", "TestConfig", null,
					new RepositoryProperty("micclass", false, false, "STRING", "STConfig"));
			objects.appendChild(o.toElement(doc));

			// Make the w3c elements for all the STDynamic objects.
			// it is always the same, so we hard-code it:

			o = new RepositoryObject("STDynamic", "TEXT", null,
					new RepositoryProperty("micclass", false, false, "STRING", "STDynamic"),
					new RepositoryProperty("STName", false, false, "STRING", "TEXT"));
			objects.appendChild(o.toElement(doc));

			// The four STDynamic entries differ only in their Name attribute and STName value.
			o = new RepositoryObject("STDynamic", "NATIVE", null,
					new RepositoryProperty("micclass", false, false, "STRING", "STDynamic"),
					new RepositoryProperty("STName", false, false, "STRING", "NATIVE"));
			objects.appendChild(o.toElement(doc));

			o = new RepositoryObject("STDynamic", "WEB", null,
					new RepositoryProperty("micclass", false, false, "STRING", "STDynamic"),
					new RepositoryProperty("STName", false, false, "STRING", "WEB"));
			objects.appendChild(o.toElement(doc));

			o = new RepositoryObject("STDynamic", "ANY", null,
					new RepositoryProperty("micclass", false, false, "STRING", "STDynamic"),
					new RepositoryProperty("STName", false, false, "STRING", "ANY"));
			objects.appendChild(o.toElement(doc));

			// Create the w3c element for the zone objects and the element
			// objects:

			for (Zone zone : ZoneRegistry.getInstance().getZones()) {
				String zoneName = zone.getName();

				// Built fresh for each zone so a zone's STElement objects become only that zone's
				// children.
				ArrayList<RepositoryObject> zoneObjs = new ArrayList<RepositoryObject>();
				RepositoryObject ro;

				for (ImageElement element : zone.getElements()) {
					// Stays "" when the element has no references, so an image-enabled element
					// without references gets an empty image property.
					String fileForSymbolic = "";
					// Only the first reference is used, and it is cast to ImageReference; a
					// different reference type throws ClassCastException, which the catch
					// rethrows.
					if (element.getReferences().size() > 0) {
						File imgFile = ((ImageReference) element.getReferences().get(0)).getFile();
						fileForSymbolic = imgFile.getName();
					}
					// Example: a web- and image-enabled element whose first reference is "a.png"
					// gets web "True" and image "a.png"; without image enabled, image is "False".
					// native is "True" if any of the four native checks holds; version is the only
					// property with both flags true.
					ro = new RepositoryObject("STElement", element.getName(),
							null, new RepositoryProperty("STName", false, false, "STRING",
									element.getName()),
							new RepositoryProperty("ContainingZone", false, false, "STRING",
									zone.getName()), new RepositoryProperty("web", false,
									false, "STRING", element.isWebEnabled() ? "True" : "False"),
							new RepositoryProperty("version", true, true, "STRING", ""),
							new RepositoryProperty("text", false, false, "STRING", element
									.isTextEnabled() ? "True" : "False"),
							new RepositoryProperty(
									"native",
									false,
									false,
									"STRING",
									element.isNative() || element.isNativeByProperty()
											|| element.isNativeById()
											|| element.isNativeByClass() ? "True"
											: "False"), new RepositoryProperty(
									"micclass", false, false, "STRING", "STElement"),
							new RepositoryProperty("image", false, false, "STRING", element
									.isImageEnabled() ? fileForSymbolic : "False"));
					zoneObjs.add(ro);
				}

				// STName and name both carry the zone name.
				RepositoryObject zoneObj = new RepositoryObject("STZone", zoneName,
						zoneObjs, new RepositoryProperty("STName", false, false, "STRING",
								zoneName), new RepositoryProperty("name", false, false, "STRING",
								zoneName), new RepositoryProperty("micclass", false, false,
								"STRING", "STZone"));
				objects.appendChild(zoneObj.toElement(doc));
			}
			// Create the one STDevice object.
			// It is always the same, so we hard-code it:
			o = new RepositoryObject("STDevice", "ActiveDevice", null,
					new RepositoryProperty("micclass", false, false, "STRING", "STDevice"),
					new RepositoryProperty("STName", false, false, "STRING", "ActiveDevice"));
			objects.appendChild(o.toElement(doc));

			// Wrap it up into an xml file:
			DOMSource domSource = new DOMSource(doc);
			OutputStreamWriter stream = 
			    new OutputStreamWriter(new FileOutputStream(xmlFile), "UTF-8");
            StreamResult streamResult = new StreamResult(stream);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer serializer = tf.newTransformer();
			
            
			// INDENT only asks the transformer to add line breaks; the indent width is left to the
			// transformer implementation.
			serializer.setOutputProperty(OutputKeys.INDENT, "yes");
			serializer.transform(domSource, streamResult);
            stream.close();
		} catch (Throwable e) {
			// Rethrows any Throwable, including checked parser, transformer and I/O exceptions,
			// without wrapping, even though export declares no checked exceptions.
			throw sneakyThrow(e);
		}
	}
	/**
	 * The cast to T is unchecked and erased, so the original throwable is thrown with no runtime
	 * check; the RuntimeException return type only lets callers write "throw sneakyThrow(e)" so
	 * the compiler treats the call as ending the method.
	 */
	@SuppressWarnings({"unchecked"})
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
