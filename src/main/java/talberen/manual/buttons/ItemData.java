/*
 * Record that Gson writes and reads for one list item; since key is typed Object, Gson reads a
 * numeric key back as a Double.
 */
package talberen.manual.buttons;

class ItemData {
    private Object key;
    private String title;
    private String toolTip;

    public ItemData(Object key, String title, String toolTip) {
        this.key = key;
        this.title = title;
        this.toolTip = toolTip;
    }

    public Object getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getToolTip() {
        return toolTip;
    }
}
