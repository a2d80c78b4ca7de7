/*
 * Makes a pixel transparent when its red, green and blue channels all fall inside inclusive
 * bounds, and leaves every other pixel unchanged; it runs per pixel as an AWT image filter.
 */
package talberen.app.imaging;

import java.awt.image.RGBImageFilter;

final class ColorRangeFilter extends RGBImageFilter {

        final int fromRed;final int toRed;
        final int fromGreen; final int toGreen;
        final int fromBlue;final int toBlue;

        ColorRangeFilter(int fromRed, int toRed, int fromGreen, int toGreen, int fromBlue, int toBlue) {
            this.fromRed = fromRed;
            this.toRed = toRed;
            this.fromGreen = fromGreen;
            this.toGreen = toGreen;
            this.fromBlue = fromBlue;
            this.toBlue = toBlue;
        }

        // Pixels inside the color range lose their alpha and become fully transparent.
        @Override
        public final int filterRGB(final int x, final int y, final int pixel) {
            // The masks pick one byte per channel, e.g. 0xFF80C040 gives red 0x80 = 128, green
            // 0xC0 = 192 and blue 0x40 = 64.
            final int red = (pixel & 0x00ff0000) >> 16;
            final int green = (pixel & 0x0000ff00) >> 8;
            final int blue = pixel & 0x000000ff;
            // Masking with 0x00FFFFFF clears only the alpha byte, so 0xFFFFFFFF inside the range
            // becomes 0x00FFFFFF with its color bits kept.
            return (red >= fromRed && red <= toRed && green >= fromGreen && green <= toGreen &&
                    blue >= fromBlue && blue <= toBlue ? pixel & 0x00FFFFFF : pixel);
        }
    }
