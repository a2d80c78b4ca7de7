// Stand-in for the Alloy look and feel library: a Metal theme built from the colours it is given.
package com.incors.plaf.alloy;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class AlloyTheme extends DefaultMetalTheme {

	private final ColorUIResource primary;
	private final ColorUIResource secondary;
	private final ColorUIResource desktop;
	private final ColorUIResource selection;
	private final ColorUIResource highlight;

	public AlloyTheme() {
		this(null, null, null, null, null);
	}

	protected AlloyTheme(Color primary, Color secondary, Color desktop, Color selection, Color highlight) {
		this.primary = resource(primary);
		this.secondary = resource(secondary);
		this.desktop = resource(desktop);
		this.selection = resource(selection);
		this.highlight = resource(highlight);
	}

	private static ColorUIResource resource(Color c) {
		return c == null ? null : new ColorUIResource(c);
	}

	@Override
	public String getName() {
		return "Alloy";
	}

	@Override
	protected ColorUIResource getPrimary1() {
		return selection != null ? selection : super.getPrimary1();
	}

	@Override
	protected ColorUIResource getPrimary2() {
		return secondary != null ? secondary : super.getPrimary2();
	}

	@Override
	protected ColorUIResource getPrimary3() {
		return primary != null ? primary : super.getPrimary3();
	}

	@Override
	protected ColorUIResource getSecondary3() {
		return highlight != null ? highlight : super.getSecondary3();
	}

	@Override
	public ColorUIResource getDesktopColor() {
		return desktop != null ? desktop : super.getDesktopColor();
	}
}
