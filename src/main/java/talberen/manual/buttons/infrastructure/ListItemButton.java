/*
 * Menu-row button used as an entry in a popup list, carrying a title, a key and a tooltip. init
 * styles it with the look-and-feel menu colors and attaches a ListItemMouseAdapter, which forwards
 * presses to the ItemHost and highlights the row on hover. Two items are equal when both key and
 * title match, while ordering compares on-screen width. As a ViewListener, perform asks the user
 * to confirm and then asks the host to remove the item.
 */
package talberen.manual.buttons.infrastructure;

import talberen.MessageDialogs;
import talberen.app.view.listener.ViewListener;
import talberen.app.tabs2.CloseButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonUI;

public class ListItemButton extends JButton implements ViewListener, Comparable {
    /**
     * Read from UIManager once when the class loads, so later look-and-feel changes do not update
     * these colors.
     */
    public static final Color SELECTION_FOREGROUND = UIManager.getColor("MenuItem.selectionForeground");
    public static final Color BACKGROUND = UIManager.getColor("MenuItem.background");
    public static final Color FOREGROUND = UIManager.getColor("MenuItem.foreground");
    private Object key;
    private String title;
    /**
     * Package-private so that ListItemMouseAdapter can read the tooltip and host directly.
     */
    String tooltip;
    ItemHost host;

    public ListItemButton(ItemHost host, String title) {
        // The title doubles as key and tooltip, so two such items are equal exactly when their
        // titles match.
        this(host, title, title, title);

    }

    public ListItemButton(ItemHost host, String title, Object key, String tooltip) {
        // The text is indented by two spaces; addRemoveButton widens this to five to leave room
        // for the close icon.
        super("  " + title);
        this.host = host;
        this.key = key;
        this.title = title;
        this.tooltip = tooltip;
        init();


    }

    public ListItemButton(String title) {
        this(title, title, title);

    }

    public ListItemButton(String title, Object key) {
        this(title, key, title);
    }

    public ListItemButton(String title, Object key, String tooltip) {
        super("  " + title);
        // Without a host, presses are not forwarded and the width falls back to 105; setHost can
        // attach a host later, but the size set in init is not recomputed.
        this.host = null;
        this.key = key;
        this.title = title;
        this.tooltip = tooltip;
        init();


    }

    protected void init() {
        MouseAdapter mouseAdapter = createAdapter();
        setUI(BasicButtonUI.createUI(this));
        setLayout(new BorderLayout());
        // Height is fixed at 25; width is the host's preferred width capped at 300, or 105 with no
        // host, so a host asking for 400 gets 300.
        setPreferredSize(new Dimension(preferredWidth(), 25));
        setBorder(BorderFactory.createEmptyBorder(1, 0, 1, 2));
        setFont(new Font("Segoe UI", Font.PLAIN, 14));
        resetColors();
        setHorizontalTextPosition(SwingConstants.RIGHT);
        setHorizontalAlignment(SwingConstants.LEFT);
        setSelected(false);
        this.addMouseListener(mouseAdapter);
    }

    private int preferredWidth() {
        return Math.min(300, host == null ? 105 : host.getPreferredWidth());
    }

    protected void resetColors() {
        setBackground(BACKGROUND);
        setForeground(FOREGROUND);
        Font currentFont = getFont();
        // Rebuilds the font as plain, which undoes the bold font set on hover.
        setFont(new Font(currentFont.getName(), Font.PLAIN, currentFont.getSize()));

    }


    private MouseAdapter createAdapter() {
        return new ListItemMouseAdapter(this);
    }

    /**
     * Only a BorderedButton in TITLE mode counts; hovering over such an item leaves its colors
     * alone.
     */
    final boolean isTitleItem(Object obj) {


        if (!(obj instanceof BorderedButton)) {
            return false;
        }
        BorderedButton button = (BorderedButton) obj;
        if (button.getMode() == ItemKind.TITLE) {
            return true;
        }
        return false;
    }

    public void addRemoveButton() {
        setText("     " + title);
        // Places a close icon on the west side of the BorderLayout and passes this item to
        // CloseButton.
        add(BorderLayout.WEST, new CloseButton(this, "Remove Item", 19));
    }

    public Object getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getToolTip() {
        return tooltip;
    }

    public void setHost(ItemHost host) {
        this.host = host;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ListItemButton that = (ListItemButton) o;

        // Compares key first, then title, both null-safe; hashCode uses the same two fields, so
        // equal items hash alike.
        if (key != null ? !key.equals(that.key) : that.key != null) return false;
        return title != null ? title.equals(that.title) : that.title == null;
    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        // A null field counts as 0 in the usual 31-multiplier combination.
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Returns the tooltip, so an item printed as a string shows its tooltip, or null when it
        // was built with a null tooltip.
        return tooltip;
    }

    public int compareWidth(ListItemButton o2) {
        // Plain subtraction of pixel widths: for widths 120 and 90 this returns 30, so the wider
        // item sorts after the narrower one.
        return getWidth() - o2.getWidth();
    }

    @Override
    public void perform() {
        // Removes the item only when the dialog returns 0; host is called without a null check, so
        // it must be set.
        if (MessageDialogs.showConfirmDialog("Are you sure you wanna remove item", "Remove Item",
                2) == 0) {
            host.removeItem(this);
        }
    }

    @Override
    public int compareTo(Object o) {
        // The cast means that comparing with anything other than a ListItemButton throws
        // ClassCastException.
        return compareWidth((ListItemButton) o);
    }
}
