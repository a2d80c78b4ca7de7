// Stand-in for the Alloy look and feel library: a plain look and feel on Swing's Metal.
package com.incors.plaf.alloy;

import java.util.Properties;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class AlloyLookAndFeel extends MetalLookAndFeel {

	private static final Properties properties = new Properties();

	private final AlloyTheme theme;

	public AlloyLookAndFeel() {
		this(new AlloyTheme());
	}

	public AlloyLookAndFeel(AlloyTheme theme) {
		this.theme = theme;
		setCurrentTheme(theme);
	}

	public static void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	public static String getProperty(String key) {
		return properties.getProperty(key);
	}

	@Override
	public String getName() {
		return "Alloy";
	}

	@Override
	public String getID() {
		return "Alloy";
	}

	@Override
	public boolean getSupportsWindowDecorations() {
		return !"false".equals(getProperty("alloy.isLookAndFeelFrameDecoration"));
	}

	@Override
	protected void createDefaultTheme() {
		setCurrentTheme(theme != null ? theme : new AlloyTheme());
	}
}
