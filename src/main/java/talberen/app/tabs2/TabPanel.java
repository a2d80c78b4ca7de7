/*
 * Builds a fixed 150 by 22 tab header with the text in the center. An optional icon sits on the
 * west, and a close icon sits on the east when the tab is selectable. TabMouseListener handles
 * hover and selection, and TabCloseListener is attached to the close icon. The enabled flag is
 * read once from the PanelEntry, and the setBackground override uses it to force gray on disabled
 * tabs.
 */
package talberen.app.tabs2;

import talberen.app.imaging.IconHelper;
import talberen.app.imaging.Theme;
import talberen.app.devicepanel.PanelEntry;
import talberen.app.view.listener.ViewListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class TabPanel extends JPanel {
	private static final Color BACKGROUND_COLOR = new Color(204, 205, 218);
	private static final Dimension TAB_SIZE = new Dimension(150, 22);
	private JLabel iconLabel;
	/**
	 * A snapshot taken at construction; later changes to the entry's enabled state do not change
	 * how this tab is painted.
	 */
	private final boolean isEnabled;

	public TabPanel(TabContainer container, PanelEntry tabState, String text, Icon icon, ViewListener closeListener, boolean selectable) {
		setLayout(new BorderLayout());
		// Assigned before the first setBackground call in this constructor, so the override sees
		// the real flag.
		isEnabled = tabState.isEnabled();
		addMouseListener(new TabMouseListener(this, tabState, container));
		setBackground(Color.BLUE);
		setForeground(UIManager.getDefaults().getColor("TabbedPane.foreground"));
		// Preferred and maximum are the same size, so layouts that honor maximum size do not
		// stretch the tab.
		setPreferredSize(TAB_SIZE);
		setMaximumSize(TAB_SIZE);
		JLabel textLabel = new JLabel(text);
		textLabel.setFont(Theme.titleFont);
		textLabel.setBackground(Color.BLUE);
		textLabel.setHorizontalAlignment(JLabel.LEFT);
		textLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		textLabel.setForeground(UIManager.getDefaults().getColor("TabbedPane.foreground"));
		add(textLabel, BorderLayout.CENTER);

		if (selectable) {
			// The close image is loaded and scaled to 8 by 8 each time a tab is built.
			JLabel closeLabel = new JLabel(IconHelper.resizeIcon((new ImageIcon(IconHelper.loadImageResource("/talberen/resources/close.png"))), 8, 8));
			closeLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
			add(closeLabel, BorderLayout.EAST);
			closeLabel.addMouseListener(new TabCloseListener(this, tabState, closeListener, container, closeLabel));
		}

		if (icon != null) {
			iconLabel = new JLabel(icon);
			iconLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
			add(iconLabel, BorderLayout.WEST);
			// The icon label is passed to the entry only when an icon is given; with a null icon,
			// setLabel is never called.
			tabState.setLabel(iconLabel);
		}
	}

	// Disabled tabs are always painted gray
	@Override
	public void setBackground(Color bg) {
		// An enabled tab given white on mouse exit keeps white, while a disabled tab ends up GRAY
		// whatever color is passed.
		super.setBackground(isEnabled ? bg : Color.GRAY);
	}

}
