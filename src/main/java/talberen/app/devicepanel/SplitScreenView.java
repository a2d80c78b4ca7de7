/*
 * Presents devices in a tabbed pane whose first tab holds a horizontal JSplitPane with two device
 * panels side by side. Every other device gets a tab with no content, and selecting such a tab
 * swaps that device into one side of the split. removeAllTabs builds the split from the owner's
 * first two devices and must run before any method that reads splitPane, which is null after
 * construction. Removing a tab keeps the split filled by moving another device into it, or calls
 * the owner's showSplitView once a single device is counted.
 */
package talberen.app.devicepanel;

import talberen.actions.TalbeRenAction;
import talberen.app.buttons.AnalyticsCategory;
import talberen.app.buttons.ButtonManager;
import talberen.app.tabs2.DevicePanel;
import talberen.app.tabs2.TabbedPaneAccess;

import java.awt.Component;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

class SplitScreenView implements TabbedPaneAccess {
	final DeviceViewPanel owner;
	/**
	 * Package-private so SplitTabRemovalTask can remove tabs from it later.
	 */
	JTabbedPane tabbedPane;
	/**
	 * Stays null until removeAllTabs creates it; most methods below dereference it.
	 */
	private JSplitPane splitPane;

	public SplitScreenView(DeviceViewPanel owner) {
		this.owner = owner;
		this.initComponents();
	}

	private void initComponents() {
		tabbedPane = new ScreenTabbedPane();
		splitPane = null;
		DeviceViewPanel.installTabbedPane(owner, tabbedPane);
	}

	@Override
	public void setSelectedTab(int tabIndex) {
		// -1 means no tab is selected, so there is nothing to show.
		if (tabIndex == -1) {
			return;
		}
		// Before the split exists, selection changes are ignored.
		if (this.splitPane != null) {
			DevicePanel targetDevicePanel = owner.deviceModel.tabAt(tabIndex);

			// Change splitPane view to selected tab
			setSplitComponent(targetDevicePanel);
			owner.selectDevice(tabIndex);
			owner.deselectDevice(tabIndex);
			highlightSplitPane(targetDevicePanel);
			tabbedPane.setSelectedIndex(tabIndex);
		}
	}

	private void setSplitComponent(DevicePanel targetDevicePanel) {
		DevicePanel left = (DevicePanel) splitPane.getLeftComponent();
		DevicePanel right = (DevicePanel) splitPane.getRightComponent();
		// A device already shown on either side leaves the split and the divider unchanged.
		if (targetDevicePanel == right || targetDevicePanel == left) {
			return;
		}
		// The side holding the owner's selected view is replaced, e.g. left A selected and right
		// B, selecting C gives C and B; if neither side is selected, the right side is replaced.
		if (owner.getSelectedView() == left) {
			splitPane.setLeftComponent(targetDevicePanel);
		} else {
			splitPane.setRightComponent(targetDevicePanel);
		}
		// Recentered after each swap at half the DeviceViewPanel's width.
		centerDivider();
	}

	private void highlightSplitPane(DevicePanel targetDevicePanel) {
		DevicePanel left = (DevicePanel) splitPane.getLeftComponent();
		DevicePanel right = (DevicePanel) splitPane.getRightComponent();
		// The target's side gets the 3 pixel highlight border and the other side's border is
		// reset; a target on neither side highlights the right side.
		if (targetDevicePanel == left) {
			setActiveBorder(left);
			owner.resetBorder(right);
		} else {
			setActiveBorder(right);
			owner.resetBorder(left);
		}
	}

	@Override
	public void removeTabAt(int tabIndex) {
		// With more than two devices, a panel shown in the split is first replaced in place by
		// another device.
		if (owner.getDeviceCount() > 2) {
			if (tryMoveIntoSplit(tabIndex)) {
				return;
			}
		}
		// Reached when the panel is not in the split or two or fewer devices are counted; tab 0 is
		// the split tab, so it is kept and takes over tab 1's title instead.
		owner.deviceModel.closeTab(tabIndex);
		if (owner.getDeviceCount() == 1) {
			owner.showSplitView();
		} else if (tabIndex == 0) {
			removeSplitTab();
		} else {
			scheduleTabRemoval(tabIndex);
		}
	}

	/**
	 * Deferred with invokeLater so the Swing tab is removed on the event thread after the current
	 * event finishes.
	 */
	private void scheduleTabRemoval(int index) {
		SwingUtilities.invokeLater(new SplitTabRemovalTask(this, index));
	}

	private boolean tryMoveIntoSplit(int tabIndex) {
		DevicePanel splitLeftPanel = (DevicePanel) splitPane.getLeftComponent();
		DevicePanel splitRightPanel = (DevicePanel) splitPane.getRightComponent();
		DevicePanel panelToRemove = owner.getDevicePanelAt(tabIndex);
		Object moveInto = null;
		// Only a panel currently shown on either side of the split is handled here.
		if (panelToRemove == splitLeftPanel || panelToRemove == splitRightPanel) {
			owner.deviceModel.closeTab(tabIndex);
			// The replacement comes from getSplitTarget, which asks the model for a tab other than
			// the current left and right panels, and is placed on the side the removed panel held.
			replaceSplitComponent(splitLeftPanel, panelToRemove, getSplitTarget());
			centerDivider();
			// Tab 0 holds the split pane itself, so it is never removed; its title is taken from
			// tab 1 and tab 1 is dropped instead.
			if (tabIndex != 0) {
				scheduleTabRemoval(tabIndex);
			} else {
				removeSplitTab();
			}
			return true;
		}
		return false;
	}

	private void centerDivider() {
		splitPane.setDividerLocation(DeviceViewPanel.getInstance().getWidth() / 2);
	}

	private void replaceSplitComponent(DevicePanel splitLeftPanel, DevicePanel panelToRemove, DevicePanel moveInto) {
		// Any panel that is not the left one is treated as the right one.
		if (panelToRemove == splitLeftPanel) {
			splitPane.setLeftComponent(moveInto);
		} else {
			splitPane.setRightComponent(moveInto);
		}
	}

	private void removeSplitTab() {
		// take over the title of the next tab and drop that tab
		String moveIntoTitle = tabbedPane.getTitleAt(1);
		tabbedPane.setTitleAt(0, moveIntoTitle);
		tabbedPane.remove(1);
	}

	@Override
	public void removeAllTabs() {
		// add splitPane with first 2 devices
		createSplitPane();
		addSplitTab();
		// add remaining devices
		for (int i = 1; i < owner.getDeviceCount(); i++) {
			addTabPanel(owner.getDevicePanelAt(i));
		}
		// Selects the tab matching the owner's selected view, which also swaps it into the split.
		this.setSelectedTab(owner.indexOf(owner.getSelectedView()));
	}

	private void createSplitPane() {
		DevicePanel splitLeftComponent = owner.getDevicePanelAt(0);
		DevicePanel splitRightComponent = owner.getDevicePanelAt(1);
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitLeftComponent, splitRightComponent);
		centerDivider();
	}

	private void addSplitTab() {
		DevicePanel leftPanel = owner.getDevicePanelAt(0);

		// The split tab is titled after its left device.
		tabbedPane.addTab(owner.getDeviceName(leftPanel), splitPane);
		tabbedPane.setTabComponentAt(0, owner.createTabComponent(leftPanel, true));
	}

	@Override
	public void addTabPanel(DevicePanel panel) {
		// Tabs after the first carry no content; the device is shown only by swapping it into the
		// split when its tab is selected.
		tabbedPane.addTab(owner.getDeviceName(panel), null);
		tabbedPane.setTabComponentAt(tabbedPane.getTabCount() - 1, owner.createTabComponent(panel, true));
		tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
	}

	@Override
	public int indexOfTabComponent(Component comp) {
		return tabbedPane.indexOfTabComponent(comp);
	}

	@Override
	public int getTabCount() {
		// Returns the device index of the split panel that is not the owner's selected view, e.g.
		// left device 0 selected and right device 3 gives 3.
		DevicePanel splitLeftPanel = (DevicePanel) splitPane.getLeftComponent();
		DevicePanel splitRightPanel = (DevicePanel) splitPane.getRightComponent();

		if (splitLeftPanel != owner.getSelectedView()) {
			return owner.indexOf(splitLeftPanel);
		}
		return owner.indexOf(splitRightPanel);
	}

	@Override
	public Component getSelectedComponent() {
		return tabbedPane;
	}

	@Override
	public String getTitleAt(int idx) {
		return tabbedPane.getTitleAt(idx);
	}

	@Override
	public void closeAllTabs() {
		// Calls the owner's showSplitView, then sets the split-view button icon and tooltip to
		// offer the split screen.
		owner.showSplitView();
		ButtonManager.INSTANCE.setButtonIcon(AnalyticsCategory.SPLIT_VIEW, TalbeRenAction.loadIcon("/talberen/resources/splitViewButton"));
		ButtonManager.INSTANCE.setButtonToolTip(AnalyticsCategory.SPLIT_VIEW, "Change to Split View Screen");
	}

	@Override
	public void setTabEnabled(int index, boolean b) {
		// Replaces the tab's header component with one built using the given enabled flag.
		tabbedPane.setTabComponentAt(index,owner.createTabComponent(owner.getDevicePanelAt(index), b));
	}

	private void setActiveBorder(DevicePanel panel) {
		panel.setBorder(new LineBorder(DeviceViewPanel.highlightColor, 3));
	}

	public DevicePanel getSplitTarget() {
		DevicePanel left = (DevicePanel) splitPane.getLeftComponent();
		DevicePanel right = (DevicePanel) splitPane.getRightComponent();
		// The model picks a tab that is neither of the two panels now in the split.
		return owner.deviceModel.findOtherTab(left, right);
	}


	@Override
	public Component getView() {
		return tabbedPane;
	}
}
