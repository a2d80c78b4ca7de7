/*
 * Bordered box listing CollapsibleItem rows top to bottom with a toggle button at its right.
 * addItem numbers and appends rows, removeItemsThrough drops rows from the front, and
 * ToggleListener flips isExpanded and then calls expand and updateHeight. Collapsed, only the
 * first row shows and the panel is a fixed 37 pixels tall; expanded, it grows to fit every row.
 */
package talberen.app.tabs.panel;

import talberen.actions.TalbeRenAction;
import talberen.app.devicepanel.DeviceButton;
import talberen.app.imaging.Theme;
import talberen.app.view.listener.ViewListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CollapsiblePanel extends JPanel {
    static final ImageIcon collapseIcon = TalbeRenAction.loadIcon("/talberen/resources/collapse_up");
    static final ImageIcon expandIcon = TalbeRenAction.loadIcon("/talberen/resources/expand_down");
    /**
     * Rows currently held; it numbers each new row and drops as rows are removed.
     */
    private int itemCount;
    private JPanel itemsPanel = new JPanel();
    private JPanel togglePanel = new JPanel();
    boolean isExpanded = false;
    private List<CollapsibleItem> items = new LinkedList<CollapsibleItem>();

    public CollapsiblePanel() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Theme.dividerGray, 2),
                BorderFactory.createEmptyBorder(6, 0, 6, 0)));
        setBackground(Theme.backgroundGray);
        itemsPanel.setLayout(new BoxLayout(itemsPanel, BoxLayout.Y_AXIS));
        itemsPanel.setBackground(Theme.backgroundGray);
        togglePanel.setLayout(new BorderLayout());
        togglePanel.setBackground(Theme.backgroundGray);
        togglePanel.setOpaque(true);
        add(itemsPanel, BorderLayout.CENTER);
        add(togglePanel, BorderLayout.EAST);
        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.X_AXIS));
        tempPanel.setBackground(Theme.backgroundGray);
        tempPanel.setOpaque(true);
        DeviceButton toggleButton = new DeviceButton(expandIcon, SwingConstants.CENTER);
        toggleButton.setBackground(Theme.backgroundGray);
        toggleButton.addMouseListener(new ToggleListener(this, toggleButton));
        toggleButton.setPreferredSize(new Dimension(20, 20));
        togglePanel.add(toggleButton, BorderLayout.NORTH);
    }

    final void updateHeight() {
        if (isExpanded && items.size() > 1) {
            // Row count times the first row's height plus 20, e.g. three 25-pixel rows give 95; a
            // lone row stays at 37 even when expanded.
            setBounds(getX(), getY(), getWidth(), items.size() * items.get(0).getHeight() + 20);
            setPreferredSize(new Dimension(getWidth(), items.size() * items.get(0).getHeight() + 20));
        } else {
            setBounds(getX(), getY(), getWidth(), 37);
            setPreferredSize(new Dimension(getWidth(), 37));
        }
    }

    public TabItemListener addItem(String title, TabListener listener, ViewListener closeCallback) {
        setVisible(true);
        CollapsibleItem item = new CollapsibleItem(this, ++itemCount, title, listener, closeCallback);
        itemsPanel.add(item);
        itemsPanel.revalidate();
        items.add(item);
        updateHeight();
        return item;
    }

    /**
     * Removes rows from the front up to and including stoppedItem, which must still be listed.
     * Example: with rows 1, 2, 3, stopping row 2 removes 1 and 2 and leaves itemCount at 1, so the
     * next row is numbered 2.
     */
    public void removeItemsThrough(CollapsibleItem stoppedItem) {
        while (true) {
            CollapsibleItem item = items.get(0);
            itemCount--;
            items.remove(item);
            itemsPanel.remove(item);
            if (item == stoppedItem) {
                break;
            }
        }
        if (!items.isEmpty()) {
            // The new first row may have been hidden while collapsed, and the first row is always
            // shown.
            items.get(0).setVisible(true);
        }
        itemsPanel.revalidate();
        updateHeight();
    }

    /**
     * Row 0 is never touched, so it stays visible either way.
     */
    final void expand(boolean expand) {
        if (items.size() > 1) {
            for (int i = 1; i < items.size(); i++) {
                items.get(i).setVisible(expand);
            }
        }
    }
}
