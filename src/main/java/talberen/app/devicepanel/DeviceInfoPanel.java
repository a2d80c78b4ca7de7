/*
 * Builds a horizontal strip with a scroll pane of tabs in the center and, on the east side, a
 * collapse/expand button pair followed by an action panel. A component listener on the tab row
 * shows or hides the button pair whenever the row is hidden, moved, resized or shown, using
 * isOverflowing. Both scroll bars are turned off, so tabs that do not fit are clipped rather than
 * scrollable.
 */
package talberen.app.devicepanel;

import talberen.actions.TalbeRenAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class DeviceInfoPanel extends JPanel {

	/**
	 * Fixed 20 by 20 size given to both the collapse and the expand button.
	 */
	private static final Dimension BUTTON_SIZE = new Dimension(20, 20);

	private final JPanel tabsPanel = new JPanel();
	/**
	 * Package-private so InfoVisibilityListener can toggle its visibility.
	 */
	final JPanel infoButtons = new JPanel();
	private final JPanel actionPanel = new JPanel();
	JScrollPane scrollPane;

	public DeviceInfoPanel() {
		initialize();
	}

	private void initialize() {
		tabsPanel.setLayout(new BoxLayout(tabsPanel, BoxLayout.X_AXIS));
		actionPanel.setLayout(new BoxLayout(actionPanel, BoxLayout.X_AXIS));
		actionPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		createToggleButtons();
		scrollPane = new JScrollPane(tabsPanel);
		// With both policies set to never, extra tabs are simply cut off at the edge, which is
		// what isOverflowing detects.
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		this.add(scrollPane, BorderLayout.CENTER);
		JPanel p = new JPanel(new BorderLayout());
		p.add(infoButtons, BorderLayout.CENTER);
		p.add(actionPanel, BorderLayout.EAST);
		this.add(p, BorderLayout.EAST);
		// The listener sits on the tab row itself, so the button pair is re-evaluated each time
		// that row's size, position or visibility changes.
		tabsPanel.addComponentListener(new InfoVisibilityListener(this));
	}

	private void createToggleButtons() {
		//collapse
		DeviceButton collapseButton = new DeviceButton(TalbeRenAction.loadIcon("/talberen/resources/collapse_device_info"), 0);
		collapseButton.addMouseListener(new CollapseClickListener(this));
		DeviceButton.styleComponent(collapseButton, null, BUTTON_SIZE);
		//expand
		DeviceButton expandButton = new DeviceButton(TalbeRenAction.loadIcon("/talberen/resources/expand_device_info"), 0);
		expandButton.addMouseListener(new ExpandClickListener(this));
		DeviceButton.styleComponent(expandButton, null, BUTTON_SIZE);

		infoButtons.setLayout(new BoxLayout(infoButtons, BoxLayout.X_AXIS));
		infoButtons.add(collapseButton);
		infoButtons.add(expandButton);
	}

	/**
	 * Returns true only when every tab's visible area equals its full size, and also when there
	 * are no tabs; a single clipped tab makes it false.
	 */
	final boolean isOverflowing() {
		for (Component component : tabsPanel.getComponents()) {
			// Every child of the tab row must be a JComponent, otherwise this cast throws a
			// ClassCastException.
			JComponent currentTab = (JComponent) component;
			if (!currentTab.getVisibleRect().getSize().equals(component.getSize())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Gives callers the right-most panel, which has a 5 pixel right padding, to place action
	 * components in.
	 */
	public JPanel getActionPanel() {
		return actionPanel;
	}

}
