/*
 * Mutable holder that pairs an image element with a display name and three flags. Every
 * constructor sets selected, only the four-argument one sets fixed, and duplicate always starts as
 * false.
 */
package talberen;

import com.experitest.image.ImageElement;

class ImageEntry {

    public ImageElement image;
    public String name;
    public boolean selected = true;
    public boolean fixed = false;
    public boolean duplicate = false;

    public ImageEntry(ImageElement image, String name, boolean selected) {
        this.image = image;
        this.name = name;
        this.selected = selected;
    }

    /**
     * Same as the three-argument form, with the fixed flag also set.
     */
    public ImageEntry(ImageElement image, String name,
                      boolean selected, boolean fixed) {
        this(image, name, selected);
        this.fixed = fixed;
    }
}
