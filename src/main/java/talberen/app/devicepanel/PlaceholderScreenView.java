/*
 * Stands in as the TabbedPaneAccess view that ScreenInitTask installs first, showing one
 * placeholder image instead of device screens. Construction resets the image repository, refreshes
 * the device actions panel, builds the image panel with its resize listener, and asks the studio
 * frame to reset its layout. Most tab operations do nothing or return -1 or null. Adding a tab
 * switches the owner to its split view, and closing all tabs shows the owner's split-view warning.
 */
package talberen.app.devicepanel;

import com.experitest.image.repository.ImageRepository;

import talberen.TalbeRenApp;
import talberen.actions.TalbeRenAction;
import talberen.app.ui.studio.StudioFrame;
import talberen.app.controller.ApplicationController;
import talberen.app.devicepanels.DeviceActionsPanel;
import talberen.app.imaging.Theme;
import talberen.app.tabs2.DevicePanel;
import talberen.app.tabs2.TabbedPaneAccess;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

class PlaceholderScreenView implements TabbedPaneAccess {

	private JPanel panel;
	final DeviceViewPanel owner;

	public PlaceholderScreenView(DeviceViewPanel owner) {
		this.owner = owner;
		this.panel = new JPanel();
		this.panel.setLayout(new BorderLayout());
		this.showPlaceholder();
		refreshFrame();
	}

	private void showPlaceholder() {
		ImageRepository.getInstance().reset();
		TalbeRenApp.resourceManager.getDeviceActionsPanel().getActionsView().refreshActions();
		DeviceActionsPanel deviceActionsPanel = TalbeRenApp.resourceManager.getDeviceActionsPanel();
		// Only a collapsed actions panel is rebuilt, with its header on top and its collapsed
		// content in the center; an expanded panel keeps its current children.
		if (!deviceActionsPanel.isExpanded()) {
			deviceActionsPanel.removeAll();
			deviceActionsPanel.add(deviceActionsPanel.buildHeader(deviceActionsPanel.isExpanded()), BorderLayout.NORTH);
			deviceActionsPanel.add(deviceActionsPanel.createCollapsedContent(), BorderLayout.CENTER);
		}
		panel.removeAll();
		// The listener from an earlier call is kept as a client property and removed here, so
		// repeated calls leave at most one resize listener on the panel.
		if (panel.getClientProperty("resizeListener") != null) {
			panel.removeComponentListener((ComponentAdapter) panel.getClientProperty("resizeListener"));
		}
		ImageIcon icon = TalbeRenAction.loadIcon("/talberen/resources/device placeholder");
		JLabel imageLabel = new JLabel(icon);
		imageLabel.setVisible(true);

		// FlowLayout honors the label's preferred size, which the resize listener sets, whereas
		// the constructor's BorderLayout would stretch a centered label.
		panel.setLayout(new FlowLayout());
		panel.add(imageLabel);
		ComponentAdapter componentAdapter = createResizeListener(icon, imageLabel);
		panel.putClientProperty("resizeListener", componentAdapter);
		panel.addComponentListener(componentAdapter);
		panel.revalidate();
		panel.repaint();
		panel.setBorder(this.createBorder());
		// Called directly once so the icon is sized right away, before any real resize event;
		// IconResizeListener does not read the event, so null is accepted.
		componentAdapter.componentResized(null);
	}

	private CompoundBorder createBorder() {
		return BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 5, 5, 5),
				BorderFactory.createMatteBorder(1, 0, 0, 0, Theme.borderColor));
	}

	private ComponentAdapter createResizeListener(final ImageIcon icon, final JLabel imageLabel) {
		return new IconResizeListener(this, icon, imageLabel);
	}

	private void refreshFrame() {
		// Skips the reset while the controller has no frame yet; a non-null frame must be a
		// StudioFrame or the cast fails.
		if (ApplicationController.getInstance().getFrame() != null) {
			((StudioFrame) ApplicationController.getInstance().getFrame()).resetLayout();
		}
	}

	@Override
	public void setSelectedTab(int tabIndex) {
	}

	@Override
	public void removeTabAt(int tabIndex) {
	}

	@Override
	public void removeAllTabs() {
	}

	@Override
	public void addTabPanel(DevicePanel panel) {
		// The given panel is ignored here; the owner's split view takes over the adding.
		owner.showSplitView();
	}

	@Override
	public int indexOfTabComponent(Component comp) {
		// Returns -1 because this view holds no tabs.
		return -1;
	}

	@Override
	public int getTabCount() {
		return -1;
	}

	@Override
	public Component getSelectedComponent() {
		// Both this method and getView return the placeholder panel.
		return this.panel;
	}

	@Override
	public String getTitleAt(int idx) {
		return null;
	}

	@Override
	public void closeAllTabs() {
		owner.showSplitViewWarning();
	}

	@Override
	public void setTabEnabled(int index, boolean b) {

	}


	@Override
	public Component getView() {
		return panel;
	}
}
