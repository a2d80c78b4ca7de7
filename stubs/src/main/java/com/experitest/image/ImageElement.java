// Stand-in for the maker's image engine: an element of a zone: its name, what finds it (images, text, native and web properties) and its reference images.
package com.experitest.image;

import com.experitest.device.DeviceType;

import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageElement extends ImageItem implements Element {

	private static int nextId = 1;

	/** Tells a delegate of the changes of the element. */
	public static class Listener {
		private PropertyChangeListener delegate;

		public void setDelegate(PropertyChangeListener delegate) {
			this.delegate = delegate;
		}

		void fire(Object source, String property, Object oldValue, Object newValue) {
			if (delegate != null) {
				delegate.propertyChange(new PropertyChangeEvent(source, property, oldValue, newValue));
			}
		}
	}

	/** How the element is found on one platform: enabled, the property looked at and its value. */
	static class Lookup {
		boolean enabled;
		String property;
		String value;
	}

	static final String[] PLATFORMS = { "web", "android", "ios", "blackberry", "windowsPhone" };

	private final int id;
	private String name;
	private ItemSource source;
	private final ArrayList<ImageReference> references = new ArrayList<ImageReference>();
	private int imageIndex;
	private boolean imageEnabled = true;
	private boolean textEnabled;
	private String textValue;
	private boolean regex;
	private boolean ignoreCase;
	private boolean colorFilterEnabled;
	private int filterColor = Integer.MAX_VALUE;
	private int colorTolerance;
	private boolean showClickPoint;
	private int clickX = Integer.MAX_VALUE;
	private int clickY = Integer.MAX_VALUE;
	private final Map<String, Lookup> lookups = new LinkedHashMap<String, Lookup>();
	/** The web locators kept for each web lookup property, so switching the property brings its locator back. */
	private final Map<String, String> webLocators = new LinkedHashMap<String, String>();
	private final Listener listener = new Listener();

	public ImageElement() {
		synchronized (ImageElement.class) {
			id = nextId++;
		}
		for (String p : PLATFORMS) {
			lookups.put(p, new Lookup());
		}
	}

	public ImageElement(ImageReference image) {
		this();
		addImage(image);
	}

	public int getId() {
		return id;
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
		String old = this.name;
		this.name = name;
		if (notify) {
			listener.fire(this, "name", old, name);
		}
		return true;
	}

	/** Names a new element and says whether its images and its text find it. */
	public void initialize(String name, boolean imageEnabled, boolean textEnabled) {
		this.name = name;
		this.imageEnabled = imageEnabled;
		this.textEnabled = textEnabled;
	}

	public Listener getListener() {
		return listener;
	}

	ItemSource getSource() {
		return source;
	}

	void setSource(ItemSource source) {
		this.source = source;
	}

	public ArrayList<ImageReference> getReferences() {
		return references;
	}

	public ImageReference get(int index) {
		return references.get(index);
	}

	public void addImage(ImageReference image) {
		image.setParent(this);
		references.add(image);
	}

	/** The reference image shown now, or null when the element has none. */
	public ImageReference getImageModel() {
		return references.isEmpty() ? null : references.get(Math.min(imageIndex, references.size() - 1));
	}

	public int getImageCount() {
		return references.size();
	}

	public int getImageIndex() {
		return imageIndex;
	}

	/** Shows the reference image at the index (kept within the images the element has). */
	public void setImageIndex(int index) {
		imageIndex = Math.max(0, Math.min(index, references.size() - 1));
	}

	/** Removes the reference image shown now; the one before it is shown next. */
	public void deleteCurrentImage() {
		if (!references.isEmpty()) {
			references.remove(Math.min(imageIndex, references.size() - 1));
			setImageIndex(imageIndex - 1);
		}
	}

	@Override
	public BufferedImage getImage() {
		ImageReference r = getImageModel();
		return r == null ? null : r.getImage();
	}

	@Override
	public java.awt.Point getOffset() {
		ImageReference r = getImageModel();
		return r == null ? null : r.getOffset();
	}

	public ImageElement copy() {
		ImageElement e = new ImageElement();
		e.copyFrom(this);
		return e;
	}

	/** Takes every setting and a copy of every reference image of the other element. */
	public void copyFrom(ImageElement o) {
		name = o.name;
		source = o.source;
		references.clear();
		for (ImageReference r : o.references) {
			addImage(r.copy());
		}
		imageIndex = o.imageIndex;
		imageEnabled = o.imageEnabled;
		textEnabled = o.textEnabled;
		textValue = o.textValue;
		regex = o.regex;
		ignoreCase = o.ignoreCase;
		colorFilterEnabled = o.colorFilterEnabled;
		filterColor = o.filterColor;
		colorTolerance = o.colorTolerance;
		showClickPoint = o.showClickPoint;
		clickX = o.clickX;
		clickY = o.clickY;
		for (String p : PLATFORMS) {
			Lookup a = lookups.get(p), b = o.lookups.get(p);
			a.enabled = b.enabled;
			a.property = b.property;
			a.value = b.value;
		}
		webLocators.clear();
		webLocators.putAll(o.webLocators);
	}

	/** True when the other element has the same name, settings and reference images (file and place). */
	public boolean isEqualTo(ImageElement o) {
		if (o == null || !java.util.Objects.equals(name, o.name) || imageEnabled != o.imageEnabled
				|| textEnabled != o.textEnabled || !java.util.Objects.equals(textValue, o.textValue) || regex != o.regex
				|| ignoreCase != o.ignoreCase || colorFilterEnabled != o.colorFilterEnabled || filterColor != o.filterColor
				|| colorTolerance != o.colorTolerance || references.size() != o.references.size()) {
			return false;
		}
		for (String p : PLATFORMS) {
			Lookup a = lookups.get(p), b = o.lookups.get(p);
			if (a.enabled != b.enabled || !java.util.Objects.equals(a.property, b.property)
					|| !java.util.Objects.equals(a.value, b.value)) {
				return false;
			}
		}
		for (int i = 0; i < references.size(); i++) {
			ImageReference a = references.get(i), b = o.references.get(i);
			if (!java.util.Objects.equals(a.getFile(), b.getFile()) || a.getX() != b.getX() || a.getY() != b.getY()
					|| a.getScanType() != b.getScanType() || a.getSensitivity() != b.getSensitivity()) {
				return false;
			}
		}
		return true;
	}

	public boolean isImageEnabled() {
		return imageEnabled;
	}

	public void setImageEnabled(boolean imageEnabled) {
		this.imageEnabled = imageEnabled;
	}

	public boolean isTextEnabled() {
		return textEnabled;
	}

	public void setTextEnabled(boolean textEnabled) {
		this.textEnabled = textEnabled;
	}

	public String getTextValue() {
		return textValue;
	}

	/** The text the element is found by. */
	public void setExpectedText(String text) {
		this.textValue = text;
	}

	public boolean isRegex() {
		return regex;
	}

	public void setRegexp(boolean regex) {
		this.regex = regex;
	}

	public boolean isIgnoreCase() {
		return ignoreCase;
	}

	public void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	public boolean isColorFilterEnabled() {
		return colorFilterEnabled;
	}

	public void setColorFilterEnabled(boolean enabled) {
		this.colorFilterEnabled = enabled;
	}

	/** The filter colour (RGB), or Integer.MAX_VALUE when none is set. */
	public int getFilterColor() {
		return filterColor;
	}

	public void setColorFilter(int rgb) {
		this.filterColor = rgb;
	}

	public int getColorTolerance() {
		return colorTolerance;
	}

	public void setTolerance(int tolerance) {
		this.colorTolerance = tolerance;
	}

	public boolean isShowClickPoint() {
		return showClickPoint;
	}

	public int getClickX() {
		return clickX;
	}

	public int getClickY() {
		return clickY;
	}

	public boolean isWebEnabled() {
		return lookups.get("web").enabled;
	}

	public void setWebEnabled(boolean enabled) {
		lookups.get("web").enabled = enabled;
	}

	public String getWebProperty() {
		return lookups.get("web").property;
	}

	public void setWebProperty(String property) {
		lookups.get("web").property = property;
	}

	public String getWebValue() {
		return lookups.get("web").value;
	}

	public void setWebLocator(String value) {
		lookups.get("web").value = value;
	}

	/** The locator kept for the web lookup property, or null. */
	public String getWebLocator(String property) {
		return webLocators.get(property);
	}

	public void putWebLocator(String property, String locator) {
		webLocators.put(property, locator);
	}

	public boolean isAndroidEnabled() {
		return lookups.get("android").enabled;
	}

	public void setAndroidEnabled(boolean enabled) {
		lookups.get("android").enabled = enabled;
	}

	public String getAndroidProperty() {
		return lookups.get("android").property;
	}

	public void setAndroidProperty(String property) {
		lookups.get("android").property = property;
	}

	/** The value the element is found by on Android. */
	public void setNativeLocator(String value) {
		lookups.get("android").value = value;
	}

	public boolean isIosEnabled() {
		return lookups.get("ios").enabled;
	}

	public void setIosEnabled(boolean enabled) {
		lookups.get("ios").enabled = enabled;
	}

	public String getIosProperty() {
		return lookups.get("ios").property;
	}

	public void setIosProperty(String property) {
		lookups.get("ios").property = property;
	}

	public String getIosValue() {
		return lookups.get("ios").value;
	}

	public void setIosLocator(String value) {
		lookups.get("ios").value = value;
	}

	public boolean isBlackberryEnabled() {
		return lookups.get("blackberry").enabled;
	}

	public void setBlackberryEnabled(boolean enabled) {
		lookups.get("blackberry").enabled = enabled;
	}

	public String getBlackberryProperty() {
		return lookups.get("blackberry").property;
	}

	public void setBlackberryProperty(String property) {
		lookups.get("blackberry").property = property;
	}

	public String getBlackberryValue() {
		return lookups.get("blackberry").value;
	}

	public void setBlackberryLocator(String value) {
		lookups.get("blackberry").value = value;
	}

	public boolean isWindowsPhoneEnabled() {
		return lookups.get("windowsPhone").enabled;
	}

	public void setWindowsPhoneEnabled(boolean enabled) {
		lookups.get("windowsPhone").enabled = enabled;
	}

	public String getWindowsPhoneProperty() {
		return lookups.get("windowsPhone").property;
	}

	public void setWindowsPhoneProperty(String property) {
		lookups.get("windowsPhone").property = property;
	}

	public String getWindowsPhoneValue() {
		return lookups.get("windowsPhone").value;
	}

	public void setWindowsPhoneLocator(String value) {
		lookups.get("windowsPhone").value = value;
	}

	/** The value the element is found by on devices of that type; null for a type it has none for. */
	public String getNativeValue(DeviceType type) {
		if (type == DeviceType.ANDROID) {
			return lookups.get("android").value;
		}
		if (type == DeviceType.WINDOWS_PHONE) {
			return lookups.get("windowsPhone").value;
		}
		return type != null && type.isIos() ? lookups.get("ios").value : null;
	}

	/** True when a native platform (Android, iOS, BlackBerry, Windows Phone) finds the element. */
	public boolean isNative() {
		for (String p : PLATFORMS) {
			if (!p.equals("web") && lookups.get(p).enabled) {
				return true;
			}
		}
		return false;
	}

	public boolean isNativeById() {
		return nativeBy("id");
	}

	public boolean isNativeByClass() {
		return nativeBy("class");
	}

	public boolean isNativeByText() {
		return nativeBy("text");
	}

	public boolean isNativeByPath() {
		return nativeBy("xpath");
	}

	/** True when an enabled native platform looks at a property other than id, class, text and xpath. */
	public boolean isNativeByProperty() {
		for (String p : PLATFORMS) {
			Lookup l = lookups.get(p);
			if (!p.equals("web") && l.enabled && l.property != null
					&& !l.property.matches("id|class|text|xpath")) {
				return true;
			}
		}
		return false;
	}

	private boolean nativeBy(String property) {
		for (String p : PLATFORMS) {
			Lookup l = lookups.get(p);
			if (!p.equals("web") && l.enabled && property.equals(l.property)) {
				return true;
			}
		}
		return false;
	}

	/** Writes the element into the zone document. */
	void write(org.w3c.dom.Element e, File dir) {
		e.setAttribute("name", name == null ? "" : name);
		e.setAttribute("image", String.valueOf(imageEnabled));
		e.setAttribute("text", String.valueOf(textEnabled));
		if (textValue != null) {
			e.setAttribute("textValue", textValue);
		}
		e.setAttribute("regex", String.valueOf(regex));
		e.setAttribute("ignoreCase", String.valueOf(ignoreCase));
		e.setAttribute("colorFilter", String.valueOf(colorFilterEnabled));
		e.setAttribute("filterColor", String.valueOf(filterColor));
		e.setAttribute("colorTolerance", String.valueOf(colorTolerance));
		e.setAttribute("showClickPoint", String.valueOf(showClickPoint));
		e.setAttribute("clickX", String.valueOf(clickX));
		e.setAttribute("clickY", String.valueOf(clickY));
		for (String p : PLATFORMS) {
			Lookup l = lookups.get(p);
			org.w3c.dom.Element le = e.getOwnerDocument().createElement("lookup");
			le.setAttribute("platform", p);
			le.setAttribute("enabled", String.valueOf(l.enabled));
			if (l.property != null) {
				le.setAttribute("property", l.property);
			}
			if (l.value != null) {
				le.setAttribute("value", l.value);
			}
			e.appendChild(le);
		}
		for (Map.Entry<String, String> w : webLocators.entrySet()) {
			org.w3c.dom.Element we = e.getOwnerDocument().createElement("webLocator");
			we.setAttribute("property", w.getKey());
			we.setAttribute("locator", w.getValue());
			e.appendChild(we);
		}
		for (ImageReference r : references) {
			if (r.getFile() != null) {
				org.w3c.dom.Element re = e.getOwnerDocument().createElement("reference");
				String path = r.getFile().getAbsolutePath();
				String base = dir == null ? null : dir.getAbsolutePath() + File.separator;
				re.setAttribute("file", base != null && path.startsWith(base) ? path.substring(base.length()) : path);
				e.appendChild(re);
			}
		}
	}

	/** Reads an element written by write(). */
	static ImageElement read(org.w3c.dom.Element e, File dir) {
		ImageElement el = new ImageElement();
		el.name = e.getAttribute("name");
		el.imageEnabled = Boolean.parseBoolean(e.getAttribute("image"));
		el.textEnabled = Boolean.parseBoolean(e.getAttribute("text"));
		el.textValue = e.hasAttribute("textValue") ? e.getAttribute("textValue") : null;
		el.regex = Boolean.parseBoolean(e.getAttribute("regex"));
		el.ignoreCase = Boolean.parseBoolean(e.getAttribute("ignoreCase"));
		el.colorFilterEnabled = Boolean.parseBoolean(e.getAttribute("colorFilter"));
		el.filterColor = intOf(e, "filterColor", Integer.MAX_VALUE);
		el.colorTolerance = intOf(e, "colorTolerance", 0);
		el.showClickPoint = Boolean.parseBoolean(e.getAttribute("showClickPoint"));
		el.clickX = intOf(e, "clickX", Integer.MAX_VALUE);
		el.clickY = intOf(e, "clickY", Integer.MAX_VALUE);
		org.w3c.dom.NodeList lookups = e.getElementsByTagName("lookup");
		for (int i = 0; i < lookups.getLength(); i++) {
			org.w3c.dom.Element le = (org.w3c.dom.Element) lookups.item(i);
			Lookup l = el.lookups.get(le.getAttribute("platform"));
			if (l != null) {
				l.enabled = Boolean.parseBoolean(le.getAttribute("enabled"));
				l.property = le.hasAttribute("property") ? le.getAttribute("property") : null;
				l.value = le.hasAttribute("value") ? le.getAttribute("value") : null;
			}
		}
		org.w3c.dom.NodeList web = e.getElementsByTagName("webLocator");
		for (int i = 0; i < web.getLength(); i++) {
			org.w3c.dom.Element we = (org.w3c.dom.Element) web.item(i);
			el.webLocators.put(we.getAttribute("property"), we.getAttribute("locator"));
		}
		org.w3c.dom.NodeList refs = e.getElementsByTagName("reference");
		for (int i = 0; i < refs.getLength(); i++) {
			File f = new File(((org.w3c.dom.Element) refs.item(i)).getAttribute("file"));
			el.addImage(ImageReference.load(f.isAbsolute() || dir == null ? f : new File(dir, f.getPath())));
		}
		return el;
	}

	private static int intOf(org.w3c.dom.Element e, String attribute, int otherwise) {
		try {
			return Integer.parseInt(e.getAttribute(attribute));
		} catch (NumberFormatException ex) {
			return otherwise;
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
