/*
 * Loads look-and-feel settings from a classpath properties file layered over built-in defaults,
 * then turns selected keys into Color and Font objects kept in fields and exposed through getters.
 * getInstance fills the static defaults table and builds the shared instance on its first call.
 * The constructor loads the file, picks a font family installed on this machine, and parses every
 * key once, so later changes to the Properties entries never reach the cached fields. Colors are
 * written as "r,g,b" strings and fonts in the format Font.decode accepts.
 */
package talberen.lnf;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import org.apache.log4j.Logger;

public class LnfProperties extends Properties{
	/**
	 * Fallback family for the base font; initDefaults copies its current value into both font
	 * priority defaults, and the constructor overwrites it when a priority family is installed.
	 */
	private static String fontFamily = "SansSerif"; 

	private Color foregroundColor;
	private Color disabledForegroundColor;
	private Color borderColor;
	private Font font;
	private Font headerFont;
	
	private Color primaryColor;
	private Color secondaryColor;
	private Color desktopColor;
	private Color selectionColor;
	private Color rolloverColor;
	private Color highlightColor;
	private Color menuBackgroundColor;
	private Font menuFont;
	private Font labelFont;
	private Font tabbedPaneFont;
	private Font comboBoxFont;
	private Font tableFont;
	private Color tableBackground;
	private Color tableSelectionBackground;
	private Color defaultBorderColor;
	private Font tableHeaderFont;
	private Color tableHeaderBackground;
	private Color titleGradientTop;
	private Color titleGradientMid;
	private Color titleGradientBottom;
	private Font statusLabelFont;
	private Color toolbarBackground;
	private Color lineColor;
	
	
	public Color getLineColor() {
		return lineColor;
	}

	/**
	 * Resource name looked up at the classpath root first, then through the class loader with a
	 * "/../" prefix.
	 */
	private static String _fileName = "lnf-conf.properties";
	private static LnfProperties instance = null;
	private static Logger logger = Logger.getLogger(LnfProperties.class);
	
	
	/**
	 * Fallback table handed to the Properties superclass, so getProperty returns these values for
	 * any key the loaded file does not set.
	 */
	private static Properties defaults = new Properties();
	
	
	
	public Color getPrimaryColor()
	{
		return primaryColor;
	}
	
	public Color getSecondaryColor()
	{
		return secondaryColor;
	}
	
	public Color getHighlightColor()
	{
		return highlightColor;
	}
	
	public Color getSelectionColor()
	{
		return selectionColor;
	}

	public Color getDesktopColor()
	{
		return desktopColor;
	}

	
	public Color getRolloverColor()
	{
		return rolloverColor;
	}
	
	public Color getForegroundColor() {
		return foregroundColor;
	}

	public Color getDisabledForegroundColor() {
		return disabledForegroundColor;
	}
	
	public Color getBorderColor()
	{
		return borderColor;
	}

	/**
	 * Parses an "r,g,b" value such as "56,59,98" into Color(56,59,98); tokens beyond the third are
	 * ignored. Any failure returns white: a missing key (null property), fewer than three tokens,
	 * a token with spaces or letters such as " 59", or a component outside 0..255.
	 */
	private Color getColor(String key)
	{
		try
		{
			String property = getProperty(key);
			
			StringTokenizer st = new StringTokenizer(property, ",");
			return new Color(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()));
		}
		catch (Exception e)
		{
			return Color.white;
		}
	}
	
	/**
	 * Font.decode takes strings like "SansSerif-bold-12"; for a missing key it receives null and
	 * returns the plain 12 pt Dialog font.
	 */
	private Font getFont(String key)
	{
		return Font.decode(getProperty(key));
	}

	public Font getFont() {
		return font;
	}

	
	public Font getHeaderFont() {
		return headerFont;
	}
	
	/**
	 * Must run before the constructor, which reads these keys through the fallback table. Keys
	 * such as border.color, header.font or menu.font are not set here, so unless the file supplies
	 * them they become white or the 12 pt Dialog font.
	 */
	static void initDefaults()
	{
		defaults.setProperty("font.first.priority", fontFamily);
		defaults.setProperty("font.second.priority", fontFamily);
		defaults.setProperty("foreground.color", "56,59,98");
		defaults.setProperty("disabledForeground.color", "156,159,198");
		defaults.setProperty("ok.color", "54,159,2");
		defaults.setProperty("warning.color", "211,159,245");
		defaults.setProperty("minor.color", "246,205,0");
		defaults.setProperty("major.color", "254,154,119");
		defaults.setProperty("critical.color", "210,80,72");
		defaults.setProperty("desktop.color", "255,255,255");
		defaults.setProperty("highlight.color", "244,244,244");
		defaults.setProperty("rollover.color", "201,201,201");
		defaults.setProperty("selected.item.color", "211,211,211");
		defaults.setProperty("alloy.desktop.color", "230,234,238");
		defaults.setProperty("alloy.highlight.color", "214,220,226");
		defaults.setProperty("alloy.primary.color", "198,206,215");
		defaults.setProperty("alloy.secondary.color", "170,182,196");
		defaults.setProperty("alloy.selection.color", "148,163,180");
		defaults.setProperty("alloy.rollover.color", "246,205,80");
		defaults.setProperty("navigation.color", "229,236,248");
		defaults.setProperty("navigation.selection.color", "168,192,232");
		defaults.setProperty("status.color", "245,248,252");
		defaults.setProperty("message.background", "170,170,180");
		defaults.setProperty("message.inner.background", "150,150,160");
		defaults.setProperty("tree.border.color", "144,141,141");
		defaults.setProperty("main.split.color", "82,105,150");
		
	}
	
	private LnfProperties(Properties defaults) {
		// Installs the defaults table as the fallback before the file is loaded over it.
		super(defaults);
		InputStream is = null;
		try {
			is = LnfProperties.class.getResourceAsStream("/"+_fileName);
			// A null stream means the root lookup found nothing, so a second path is tried.
			if (is == null){
				is = this.getClass().getClassLoader().getResourceAsStream("/../"+_fileName);
			}
		} catch (Exception e1) {
			// Lookup errors are only logged and printed; construction continues with the defaults
			// alone.
			logger.error(e1.getMessage(), e1);
			System.err.println(e1.getMessage());
		}
		if (is!=null) {
			try {
				// Entries from the file override defaults with the same key; if no stream was
				// found this step is skipped.
				super.load(is);
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
				System.err.println(e.getMessage());
			}
		}

		String first = getProperty("font.first.priority");
		String second = getProperty("font.second.priority");
		String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAvailableFontFamilyNames();
		boolean firstExists = false;
		boolean secondExists = false;

		// Exact, case-sensitive comparison against every installed family name.
		for (int i = 0; i < fonts.length; i++) {
			if (fonts[i].equals(first)) {
				firstExists = true;
			}
			if (fonts[i].equals(second)) {
				secondExists = true;
			}
		}
		// The first priority wins when installed; if only the second is installed it is used; if
		// neither is, fontFamily keeps its previous value, initially SansSerif.
		if (firstExists) {
			fontFamily = first;
		} else if (secondExists) {
			fontFamily = second;
		}

		// Only the family is configurable here; style and size are fixed at plain 11 pt.
		font = new Font(fontFamily, Font.PLAIN, 11);
		headerFont = getFont("header.font");
		foregroundColor = getColor("foreground.color");
		disabledForegroundColor = getColor("disabledForeground.color");
		borderColor = getColor("border.color");
		// The theme colors come from the alloy.* keys, not from desktop.color or highlight.color.
		desktopColor = getColor("alloy.desktop.color");
	    highlightColor = getColor("alloy.highlight.color");
	    primaryColor = getColor("alloy.primary.color");
	    secondaryColor = getColor("alloy.secondary.color");
	    selectionColor = getColor("alloy.selection.color");
	    rolloverColor = getColor("alloy.rollover.color");
	    menuBackgroundColor = getColor("menu.background.color");
	    menuFont = getFont("menu.font");
	    labelFont = getFont("label.font");
	    tabbedPaneFont = getFont("tabbedPane.font");
	    comboBoxFont = getFont("comboBox.font");
	    tableFont = getFont("table.font");
	    tableBackground = getColor("table.backgroundColor");
	    tableSelectionBackground = getColor("table.selectionBackground");
	    defaultBorderColor = getColor("default.borderColor");
	    tableHeaderFont = getFont("tableHeader.font");
	    tableHeaderBackground = getColor("tableHeader.backgroundColor");
	    titleGradientTop = getColor("titlePanel.gradient.top");
	    titleGradientMid = getColor("titlePanel.gradient.mid");
	    titleGradientBottom = getColor("titlePanel.gradient.bottom");
	    statusLabelFont = getFont("status.label.font");	
	    toolbarBackground = getColor("toolbar.backgroundColor");
	    lineColor = getColor("line.color");
	}
	
	/**
	 * Darkens the border color by a factor of 0.7 per component; with border.color unset the white
	 * fallback gives (178,178,178).
	 */
	public Border createLineBorder()
	{
		return BorderFactory.createLineBorder(getBorderColor().darker(), 1);
	}
	/**
	 * Lazily creates the instance; initDefaults runs first because the constructor parses values
	 * that may exist only in the defaults table.
	 */
	public static LnfProperties getInstance() {
	    if (instance == null) {
	      initDefaults();
	      instance = new LnfProperties(defaults);
	    }
	    return instance;
	}

	/**
	 * Same value as getDesktopColor, parsed from alloy.desktop.color.
	 */
	public Color getDesktopBackground() {
		return getDesktopColor();
	}

	public Color getMenuBackground() {
		return menuBackgroundColor;
	}

	public Font getMenuFont() {
		return menuFont;
	}

	public Font getLabelFont() {
		return labelFont;
	}

	public Font getTabbedPaneFont() {
		return tabbedPaneFont;
	}

	public Font getComboBoxFont() {
		return comboBoxFont;
	}

	public Font getTableFont() {
		return tableFont;
	}

	/**
	 * Declared as Object though it holds the Color parsed from table.backgroundColor; callers that
	 * need a Color must cast.
	 */
	public Object getTableBackground() {
		return tableBackground;
	}

	public Color getTableSelectionBackground() {
		return tableSelectionBackground;
	}

	public Color getDefaultBorderColor() {
		return defaultBorderColor;
	}

	public Font getTableHeaderFont() {
		return tableHeaderFont;
	}

	public Color getTableHeaderBackground() {
		return tableHeaderBackground;
	}

	public Color getTitleGradientTop() {
		return titleGradientTop;
	}

	public Color getTitleGradientMid() {
		return titleGradientMid;
	}

	public Color getTitleGradientBottom() {
		return titleGradientBottom;
	}

	public Font getStatusLabelFont() {
		return statusLabelFont;
	}

	public Color getToolbarBackground() {
		return toolbarBackground;
	}
	
}
