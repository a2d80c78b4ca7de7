// Stand-in for the maker's image engine: a zone of the repository: its elements and their images, kept in a folder as "zone.xml".
package com.experitest.image;

import com.experitest.device.image.DeviceImage;
import com.experitest.utils.ProgressCallback;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class ItemSource implements Element, ElementContainer {

	static final String FILE_NAME = "zone.xml";

	private File directory;
	private String name;
	private String sourceType;
	private Rectangle bounds;
	/**
	 * An element lies in one zone: added here, it leaves the zone it was in, which is then
	 * modified. Walking the list walks a copy, so elements can be moved out of a zone while its
	 * elements are walked.
	 */
	private final ArrayList<ImageElement> elements = new ArrayList<ImageElement>() {
		@Override
		public boolean add(ImageElement e) {
			if (e.getSource() != null && e.getSource() != ItemSource.this) {
				e.getSource().elements.remove(e);
				e.getSource().modified = true;
			}
			e.setSource(ItemSource.this);
			return super.add(e);
		}

		@Override
		public Iterator<ImageElement> iterator() {
			return new ArrayList<ImageElement>(this).iterator();
		}
	};
	private final Properties properties;
	private boolean modified;

	public ItemSource(File directory, String name, ArrayList<ImageElement> elements, Properties properties) {
		this.directory = directory;
		this.name = name;
		this.properties = properties == null ? new Properties() : properties;
		this.sourceType = this.properties.getProperty("sourceType");
		for (ImageElement e : elements) {
			add(e);
		}
	}

	public ItemSource(File directory, String name, String sourceType, Rectangle bounds) {
		this.directory = directory;
		this.name = name;
		this.sourceType = sourceType;
		this.bounds = bounds;
		this.properties = new Properties();
	}

	/** True for a folder holding a saved zone. */
	public static boolean isItemSource(File file) {
		return file != null && new File(file, FILE_NAME).isFile();
	}

	/** The name of the zone saved in the folder, or null when it cannot be read. */
	public static String readName(File file) {
		try {
			return parse(file).getDocumentElement().getAttribute("name");
		} catch (Exception e) {
			return null;
		}
	}

	/** Reads the zone saved in the folder; the callback, when given, follows the elements read. */
	public static ItemSource load(File file, String name, ProgressCallback callback) {
		try {
			org.w3c.dom.Element root = parse(file).getDocumentElement();
			Properties props = new Properties();
			org.w3c.dom.NodeList pl = root.getElementsByTagName("property");
			for (int i = 0; i < pl.getLength(); i++) {
				org.w3c.dom.Element p = (org.w3c.dom.Element) pl.item(i);
				props.setProperty(p.getAttribute("name"), p.getAttribute("value"));
			}
			ItemSource source = new ItemSource(file, name != null ? name : root.getAttribute("name"),
					new ArrayList<ImageElement>(), props);
			if (root.hasAttribute("sourceType")) {
				source.sourceType = root.getAttribute("sourceType");
			}
			if (root.hasAttribute("width")) {
				source.bounds = new Rectangle(Integer.parseInt(root.getAttribute("x")), Integer.parseInt(root.getAttribute("y")),
						Integer.parseInt(root.getAttribute("width")), Integer.parseInt(root.getAttribute("height")));
			}
			org.w3c.dom.NodeList el = root.getElementsByTagName("element");
			if (callback != null) {
				callback.setRange(0, el.getLength());
			}
			for (int i = 0; i < el.getLength(); i++) {
				if (callback != null && callback.isStopRequested()) {
					break;
				}
				source.add(ImageElement.read((org.w3c.dom.Element) el.item(i), file));
				if (callback != null) {
					callback.updateProgress(i + 1);
				}
			}
			return source;
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read the zone in " + file, e);
		}
	}

	private static Document parse(File dir) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dir, FILE_NAME));
	}

	private void add(ImageElement e) {
		elements.add(e);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean rename(String name, boolean validate, boolean notify) {
		if (validate && !ElementNames.isValidName(name)) {
			return false;
		}
		this.name = name;
		modified = true;
		return true;
	}

	public File getDirectory() {
		return directory;
	}

	public Properties getProperties() {
		return properties;
	}

	public String getSourceType() {
		return sourceType;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	/** The area of the screen the zone covers; null for the full window. */
	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
		modified = true;
	}

	@Override
	public ArrayList<ImageElement> getElements() {
		return elements;
	}

	@Override
	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isModified() {
		return modified;
	}

	/** The elements of that name. */
	public List<ImageElement> findElements(String name) {
		List<ImageElement> found = new ArrayList<ImageElement>();
		for (ImageElement e : elements) {
			if (e.getName() != null && e.getName().equals(name)) {
				found.add(e);
			}
		}
		return found;
	}

	/** The names of the elements, in their order. */
	public List<String> getItems() {
		List<String> names = new ArrayList<String>();
		for (ImageElement e : elements) {
			names.add(e.getName());
		}
		return names;
	}

	/** True when a reference image of an element has a file of that name. */
	public boolean containsImage(String fileName) {
		for (ImageElement e : elements) {
			for (ImageReference r : e.getReferences()) {
				if (r.getFile() != null && r.getFile().getName().equals(fileName)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Adds a new element whose reference image is the rectangle of the device image. */
	public ImageElement addImage(DeviceImage image, boolean imageEnabled, Rectangle area) {
		ImageReference r = new ImageReference();
		r.setImage(ImageUtils.crop(image.getImage(), area));
		r.setX(area.x);
		r.setY(area.y);
		ImageElement e = new ImageElement(r);
		int i = elements.size();
		while (!findElements("element" + i).isEmpty()) {
			i++;
		}
		e.initialize("element" + i, imageEnabled, false);
		add(e);
		modified = true;
		return e;
	}

	/** The zone as the XML document it is saved as. */
	public String serialize() {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			org.w3c.dom.Element root = doc.createElement("zone");
			root.setAttribute("name", name == null ? "" : name);
			if (sourceType != null) {
				root.setAttribute("sourceType", sourceType);
			}
			if (bounds != null) {
				root.setAttribute("x", String.valueOf(bounds.x));
				root.setAttribute("y", String.valueOf(bounds.y));
				root.setAttribute("width", String.valueOf(bounds.width));
				root.setAttribute("height", String.valueOf(bounds.height));
			}
			doc.appendChild(root);
			for (String key : properties.stringPropertyNames()) {
				org.w3c.dom.Element p = doc.createElement("property");
				p.setAttribute("name", key);
				p.setAttribute("value", properties.getProperty(key));
				root.appendChild(p);
			}
			for (ImageElement e : elements) {
				org.w3c.dom.Element ee = doc.createElement("element");
				e.write(ee, directory);
				root.appendChild(ee);
			}
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(doc), new StreamResult(w));
			return w.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The best place in the area of the image where the element is found, shifted by the offset:
	 * the index-th reference image when allImages is false, else the best of all of them. Null
	 * when it is not found.
	 */
	public static FoundItem findBest(ImageElement element, BufferedImage image, int index, Rectangle area,
			Point offset, boolean allImages) {
		FoundItem best = null;
		List<ImageReference> refs = element.getReferences();
		for (int i = 0; i < refs.size(); i++) {
			if (!allImages && i != index) {
				continue;
			}
			List<FoundItem> found = refs.get(i).scan(image, area);
			if (!found.isEmpty() && (best == null || found.get(0).getScore() > best.getScore())) {
				best = shift(found.get(0), offset);
				best.setSource(refs.get(i));
			}
		}
		return best;
	}

	/** Every place in the area of the image where one of the images is found, shifted by the offset. */
	public static ArrayList<FoundItem> findAll(BufferedImage image, Rectangle area, Point offset,
			ProgressCallback callback, ImageReference... images) {
		ArrayList<FoundItem> all = new ArrayList<FoundItem>();
		if (callback != null) {
			callback.setRange(0, images.length);
		}
		for (int i = 0; i < images.length; i++) {
			if (callback != null && callback.isStopRequested()) {
				break;
			}
			for (FoundItem f : images[i].scan(image, area)) {
				FoundItem s = shift(f, offset);
				s.setSource(images[i]);
				all.add(s);
			}
			if (callback != null) {
				callback.updateProgress(i + 1);
			}
		}
		return all;
	}

	private static FoundItem shift(FoundItem f, Point offset) {
		Rectangle b = new Rectangle(f.getBounds());
		b.translate(offset.x, offset.y);
		return new FoundItem(b, f.getScore());
	}

	@Override
	public String toString() {
		return name;
	}
}
