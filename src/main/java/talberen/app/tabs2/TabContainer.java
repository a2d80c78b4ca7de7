/*
 * A custom tab pane: a header row of TabPanel headers above one content area that shows the
 * selected tab's component. tabs keeps PanelEntry objects in insertion order, each holding its
 * header panel as controller and its component. addTab appends and selects, removeTab releases the
 * entry's device and falls back to the last remaining tab, and every selection goes through
 * selectPanel, which matches entries by header identity.
 */
package talberen.app.tabs2;

import talberen.app.view.listener.ViewListener;
import talberen.app.devicepanel.PanelEntry;
import talberen.app.imaging.Theme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class TabContainer extends JPanel {
    private static final Color BACKGROUND_COLOR = new Color(204, 205, 218);
    private AtomicBoolean addingTab = new AtomicBoolean(false);
    private List<PanelEntry> tabs = new LinkedList<PanelEntry>();
    private JPanel headerPanel = new JPanel();
    private JPanel eastPanel = new JPanel();
    private JPanel contentPanel = new JPanel();
    private Logger log = Logger.getLogger(TabContainer.class);

    public TabContainer() {
        initLayout();
    }

    public void initLayout() {
        setLayout(new BorderLayout());
        contentPanel.setLayout(new BorderLayout());
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));
        eastPanel.setLayout(new BoxLayout(eastPanel, BoxLayout.X_AXIS));
        headerPanel.setBackground(Color.WHITE);
        eastPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        eastPanel.setBackground(Color.WHITE);
        JPanel headers = new JPanel(new BorderLayout());
        headers.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 10, 0, Color.WHITE),
                BorderFactory.createMatteBorder(0, 0, 2, 0, Theme.mutedBorder)));
        headers.setMinimumSize(new Dimension(60, 100));
        headers.add(headerPanel, BorderLayout.CENTER);
        headers.add(eastPanel, BorderLayout.EAST);
        add(headers, BorderLayout.NORTH);
        add(contentPanel, BorderLayout.CENTER);
        headers.setBackground(Color.WHITE);
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Theme.borderColor),
                BorderFactory.createEmptyBorder(20, 10, 10, 10)));
        setBackground(Color.WHITE);
    }

    /**
     * Synchronized on the container, so two addTab calls run one after the other.
     */
    public synchronized PanelEntry addTab(String title, Icon icon, JComponent component, ViewListener closeCallback, boolean closable, boolean enabled) {
        PanelEntry entry = new PanelEntry();
        entry.setClosable(closable);
        entry.setEnabled(enabled);
        try {
            // Clears the content area before the new component goes in.
            contentPanel.removeAll();
            contentPanel.setLayout(new BorderLayout());
            tabs.add(entry);
            TabPanel panel = createHeader(entry, title, icon, closeCallback, closable);
            entry.setTitle(title);
            entry.setController(panel);
            entry.setComponent(component);
            entry.setActive(true);
            // This clears every entry, the new one included; selectPanel below marks the new tab
            // active again and resets the others' colours and borders.
            for (PanelEntry p : tabs) {
                p.setActive(false);
            }
            headerPanel.add(panel);
            contentPanel.add(component, BorderLayout.CENTER);
            selectPanel(panel);
            return entry;
        } catch (Exception e) {
            log.error("Exception while adding tab", e);
        } finally {
            addingTab.set(false);
        }
        return entry;
    }

    public void removeTab(PanelEntry entry) {
        // The device is released before the header goes; the content area is then cleared whether
        // or not this tab was showing.
        com.experitest.image.engine.core.ImageEngine.getInstance().getSession().getDeviceManager().releaseDevice(entry.getDevice());
        headerPanel.remove(entry.getController());
        contentPanel.removeAll();
        contentPanel.revalidate();
        tabs.remove(entry);
        // The last entry in the list, the most recently added that remains, becomes selected; with
        // none left the content area stays empty.
        if (CollectionUtils.isNotEmpty(tabs)) {
            selectTab(tabs.get(tabs.size() - 1));
        }
    }

    public void selectTab(PanelEntry entry) {
        selectPanel(entry.getController());
    }

    /**
     * Entries are matched by reference to their header panel; a panel that belongs to no entry
     * leaves every tab inactive and white, and the content unchanged.
     */
    public void selectPanel(JPanel panel) {
        for (PanelEntry tab : tabs) {
            JPanel entryPanel = tab.getController();
            if (entryPanel == panel) {
                tab.setActive(true);
                entryPanel.setBackground(Theme.mutedBorder);
                contentPanel.removeAll();
                contentPanel.add(tab.getComponent());
                contentPanel.revalidate();
                contentPanel.repaint();
            } else {
                tab.setActive(false);
                tab.getController().setBackground(Color.WHITE);
                entryPanel.setBackground(Color.WHITE);
                // Borders are cleared on each unselected tab's component and header; the selected
                // one's are left as they are.
                tab.getComponent().setBorder(null);
                entryPanel.setBorder(null);
            }
        }
    }

    /**
     * Any failure, such as an index outside 0 to size minus 1, is logged as a warning and reported
     * as false.
     */
    public boolean selectTabAt(int index) {
        try {
            selectPanel(tabs.get(index).getController());
            return true;
        } catch (Exception e) {
            log.warn("Cannot select tab by index", e);
            return false;
        }
    }

    private TabPanel createHeader(PanelEntry entry, String title, Icon icon, ViewListener closeCallback, boolean closable) {
        return new TabPanel(this, entry, title, icon, closeCallback, closable);
    }
}
