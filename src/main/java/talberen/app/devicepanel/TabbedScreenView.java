/*
 * Plain tabbed view in which each device panel is the content of its own tab, so tab index and
 * device index match. Selecting a tab notifies the owner and then selects it in the pane. Removal
 * closes the model's tab at once and removes the Swing tab later on the event thread. closeAllTabs
 * switches to single view when the owner is in split mode, and otherwise shows the owner's
 * split-view warning.
 */
package talberen.app.devicepanel;

import talberen.actions.TalbeRenAction;
import talberen.app.buttons.AnalyticsCategory;
import talberen.app.buttons.ButtonManager;
import talberen.app.tabs2.DevicePanel;
import talberen.app.tabs2.TabbedPaneAccess;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

class TabbedScreenView implements TabbedPaneAccess {

	JTabbedPane tabbedPane;
	final DeviceViewPanel owner;

	public TabbedScreenView(DeviceViewPanel owner) {
		this.owner = owner;
		tabbedPane = new ScreenTabbedPane();
		DeviceViewPanel.installTabbedPane(owner, tabbedPane);
	}

	@Override
	public void setSelectedTab(int deviceIndex) {
		// -1 means no selection, so the owner is not notified.
		if (deviceIndex == -1) {
			return;
		}
		owner.selectDevice(deviceIndex);
		owner.deselectDevice(deviceIndex);
		tabbedPane.setSelectedIndex(deviceIndex);
	}

	@Override
	public void removeTabAt(int tabIndex) {
		owner.deviceModel.closeTab(tabIndex);
		// The model is updated at once, while the Swing tab is removed later on the event thread.
		SwingUtilities.invokeLater(new TabRemovalTask(this, tabIndex));
	}

	@Override
	public void removeAllTabs() {

		// Adds a tab for every device and resets each panel's border, since split view gives one
		// panel a highlight border.
		for (DevicePanel listedPanel : owner.getDevices()) {
			this.addTabPanel(listedPanel);
			owner.resetBorder(listedPanel);
		}

		// Selects the tab of the owner's selected view; -1 when it is not found, which
		// setSelectedTab ignores.
		this.setSelectedTab(owner.deviceModel.indexOf(owner.getSelectedView()));
	}

	@Override
	public int indexOfTabComponent(Component comp) {
		return tabbedPane.indexOfTabComponent(comp);
	}

	@Override
	public void addTabPanel(DevicePanel panel) {
		tabbedPane.addTab(owner.getDeviceName(panel), panel);
		// Each added tab gets a custom enabled header component and becomes the selected tab.
		tabbedPane.setTabComponentAt(tabbedPane.getTabCount() - 1, owner.createTabComponent(panel, true));
		tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
	}

	@Override
	public int getTabCount() {
		// Returns -1 in this view rather than the number of tabs.
		return -1;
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
		// After switching to single view, the button icon and tooltip are changed to offer the
		// single view screen.
		if (owner.isSplitMode()) {
			owner.showSingleView();
			ButtonManager.INSTANCE.setButtonIcon(AnalyticsCategory.SPLIT_VIEW, TalbeRenAction.loadIcon("/talberen/resources/singleViewButton"));
			ButtonManager.INSTANCE.setButtonToolTip(AnalyticsCategory.SPLIT_VIEW, "Change to Single View Screen");

		} else {
			owner.showSplitViewWarning();
		}
	}

	@Override
	public void setTabEnabled(int index, boolean b) {
		tabbedPane.setTabComponentAt(index, owner.createTabComponent(owner.getDevicePanelAt(index), b));
	}

	@Override
	public Component getView() {
		return tabbedPane;
	}
}
