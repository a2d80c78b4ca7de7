/*
 * Shared static colors and fonts for styling panels and labels, such as the labelFont used by
 * IconHelper's header panel. The fonts name Segoe UI faces, and Java's Font falls back to a
 * default family when a name is not installed.
 */
package talberen.app.imaging;

import java.awt.Color;
import java.awt.Font;

public class Theme {

    /**
     * Equal to mutedBorder and nearly equal to borderGrayAlt (204, 205, 218); these are separate
     * constants, so changing one leaves the others as they are.
     */
    public static final Color borderColor = new Color(204, 206, 219);
    public static final Color lightGray = new Color(239, 239, 239);
    public static final Color darkRed  = new Color(145, 6, 6);

    /**
     * headerFont, titleFont and labelFont are built with identical arguments but are distinct
     * objects.
     */
    public static final Font headerFont = new Font("Segoe UI Semibold", Font.PLAIN, 12);
    public static final Font bodyFont = new Font("Segoe UI", Font.PLAIN, 12);
    /**
     * DEFAULT_FONT and captionFont share the same arguments, as do bodyFont and textFont.
     */
    public static final Font DEFAULT_FONT = new Font("Segoe UI", Font.PLAIN, 11);
    public static final Font textFont = new Font("Segoe UI", Font.PLAIN, 12);
    public static final Font titleFont = new Font("Segoe UI Semibold", Font.PLAIN, 12);
    public static final Font smallFont = new Font("Segoe UI", Font.PLAIN, 10);
    public static final Font captionFont = new Font("Segoe UI", Font.PLAIN, 11);
    public static final Font boldCaptionFont = new Font("Segoe UI", Font.BOLD, 11);
    public static final Color borderGrayAlt = new Color(204, 205, 218);
    public static final Color panelGray = new Color(239, 239, 242);
    public static final Color backgroundGray = new Color(246, 246, 246);
    public static final Color separatorGray = new Color(232, 232, 235);
    public static final Font labelFont = new Font("Segoe UI Semibold", Font.PLAIN, 12);
    public static final Font boldFont = new Font("Segoe UI", Font.BOLD, 12);
    public static final Font largeFont = new Font("Segoe UI", Font.PLAIN, 16);
    public static final Color accentBlue = new Color(1, 84, 157);
    public static final Color mutedBorder = new Color(204, 206, 219);
    public static final Color toolbarGray = new Color(223, 227, 232);
    public static final Color lightBackground = new Color(247, 247, 247);
    public static final Color dividerGray = new Color(233, 233, 238);

}
