package talberen;

import com.experitest.image.ImageElement;

class ImageEntry {

    public ImageElement image;
    public String name;
    /**
     * Defaults to selected; the constructors always overwrite it.
     */
    public boolean selected = true;
    public boolean marked = false;
    public boolean hidden = false;

    public ImageEntry(ImageElement image, String name, boolean selected) {
        this.image = image;
        this.name = name;
        this.selected = selected;
    }

    /**
     * Same as the three-argument form, with the marked flag also set.
     */
    public ImageEntry(ImageElement image, String name,
                      boolean selected, boolean marked) {
        this(image, name, selected);
        this.marked = marked;
    }
}
