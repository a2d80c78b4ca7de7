// Stand-in for the Alloy look and feel library: builds a theme from custom colours.
package com.incors.plaf.alloy.themes.custom;

import java.awt.Color;

import com.incors.plaf.alloy.AlloyTheme;

public class CustomThemeFactory {

	public static AlloyTheme createTheme(Color primary, Color secondary, Color desktop, Color selection,
			Color rollover, Color highlight) {
		return new CustomTheme(primary, secondary, desktop, selection, highlight);
	}

	private static class CustomTheme extends AlloyTheme {
		CustomTheme(Color primary, Color secondary, Color desktop, Color selection, Color highlight) {
			super(primary, secondary, desktop, selection, highlight);
		}
	}
}
