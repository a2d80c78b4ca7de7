/*
 * Lays out a device toolbar above a swappable center view and routes tab operations between two
 * collaborators: a TabManager that owns the device tabs, their order and the active tab, and a
 * TabbedPaneAccess view that shows them. Indexes got from the TabManager are passed straight to
 * the view, so both must list tabs in the same order. setTabManager has to run before any call
 * that reaches deviceModel, and currentView must be set before initLayout or any view switch,
 * since these dereference both without checks. Device state changes enable, disable or remove the
 * matching tab.
 */
package talberen.app.devicepanel;

import com.experitest.device.Device;

import talberen.AdvancedConnectivityDialog;
import talberen.MessageDialogs;
import talberen.actions.TalbeRenAction;
import talberen.app.buttons.AnalyticsCategory;
import talberen.app.buttons.ButtonManager;
import talberen.app.display.DisplayConfigPanel;
import talberen.app.view.listener.ViewListener;
import talberen.app.tabs2.DevicePanel;
import talberen.app.tabs2.TabHeader;
import talberen.app.tabs2.TabbedPaneAccess;
import talberen.app.tabs.TabManager;
import talberen.app.devicetab.DeviceTab;
import talberen.manual.buttons.ButtonFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

/**
 * Singleton panel holding the device toolbar and the current device view.
 */
public class DeviceViewPanel extends JPanel {

  Logger mLog = Logger.getLogger(DeviceViewPanel.class);

  /**
   * Created lazily by getInstance under the class lock, so concurrent first calls still build only
   * one panel.
   */
  private static DeviceViewPanel instance = null;

  /**
   * UIManager gives null when the current look and feel defines no such key.
   */
  static final Color highlightColor = UIManager.getColor("TabbedPane.highlight");

  /**
   * Light grey used for the 3-pixel highlight border of the active device panel.
   */
  private static final Color borderColor = new Color(0xef, 0xef, 0xf2);

  private final DeviceInfoPanel toolBar;

  /**
   * Kept so setHeaderComponent can take the previous header off the toolbar before adding a new
   * one.
   */
  private JComponent header;

  /**
   * Component shown in the center; switching modes swaps it through replaceView.
   */
  TabbedPaneAccess currentView;

  /**
   * Null until setTabManager runs.
   */
  TabManager deviceModel;

  public static DeviceViewPanel getInstance() {
    synchronized (DeviceViewPanel.class) {
      if (instance == null) {
        instance = new DeviceViewPanel();
      }
      return instance;
    }
  }

  private DeviceViewPanel() {
    this.toolBar = new DeviceInfoPanel();
    ButtonFactory.FACTORY.onRefresh();
    // Queued on the event thread, so ScreenInitTask runs later rather than inside the constructor.
    SwingUtilities.invokeLater(new ScreenInitTask(this));
  }

  public Device getSelectedDevice() {
    return getCurrentModel().getDevice();
  }

  public void initLayout() {
    this.setLayout(new BorderLayout());
    add(this.toolBar, BorderLayout.NORTH);
    add(this.currentView.getView(), BorderLayout.CENTER);
  }

  public void setTabManager(TabManager deviceModel) {
    this.deviceModel = deviceModel;
  }

  public void showSingleView() {
    // The split-view button gets the single-view icon and tooltip here; showSplitView sets the
    // other pair.
    replaceView(new SplitScreenView(this));
    ButtonManager.INSTANCE.setButtonIcon(AnalyticsCategory.SPLIT_VIEW, TalbeRenAction.loadIcon("/talberen/resources/singleViewButton"));
    ButtonManager.INSTANCE.setButtonToolTip(AnalyticsCategory.SPLIT_VIEW, "Change to Single View Screen");
  }

  public void showSplitView() {
    replaceView(new TabbedScreenView(this));
    // Only the tabbed view marks the active tab with the highlight border.
    setHighlightBorder(deviceModel.getActiveTab());
    ButtonManager.INSTANCE.setButtonIcon(AnalyticsCategory.SPLIT_VIEW, TalbeRenAction.loadIcon("/talberen/resources/splitViewButton"));
    ButtonManager.INSTANCE.setButtonToolTip(AnalyticsCategory.SPLIT_VIEW, "Change to Split View Screen");
  }

  public void showEmptyView() {
    replaceView(new PlaceholderScreenView(this));
  }

  /**
   * Replaces the current view with a new one.
   *
   * @param view the view to show
   */
  private void replaceView(TabbedPaneAccess view) {
    // The old view is removed first so only one component stays in the center slot as a child of
    // this panel.
    remove(currentView.getView());
    currentView = view;
    refreshView();
  }

  private void refreshView() {
    // The new view starts with no tabs; validate and repaint then lay out and draw the added
    // component.
    currentView.removeAllTabs();
    add(currentView.getView(), BorderLayout.CENTER);
    validate();
    repaint();
  }

  public void addToolbarComponent(JComponent action) {
    // Each toolbar component gets its own HoverHighlighter before joining the action panel.
    action.addMouseListener(new HoverHighlighter(this, action));
    toolBar.getActionPanel().add(action);
  }

  static void installTabbedPane(DeviceViewPanel owner, JTabbedPane pane) {
    // Tab changes on the pane are reported to the owner through a TabSelectionListener.
    pane.addChangeListener(new TabSelectionListener(owner, pane));
  }

  public void addTabLater(DevicePanel tab) {
    // Adding is deferred to the event thread, so the tab is not there yet when this returns.
    javax.swing.SwingUtilities.invokeLater(new TabAddTask(this, tab));
  }

  final void disposeDevice(Device device) {
    // Releases the device in the tab model first, then releases its cloud device.
    releaseDevice(device);
    releaseCloudDevice(device);
  }

  private ViewListener createDeviceListener(Device device) {
    return new DeviceSelectionListener(this, device);
  }

  public ViewListener getViewListener() {
    return new SplitToggleListener(this);
  }

  final void showSplitViewWarning() {
    MessageDialogs.showInfoMessage("To enable Split view mode you need to open at least two devices", "Split view");
  }

  /**
   * Updates the panels according to the end state of this device.
   *
   * @param device the device whose state changed
   */
  public void onDeviceStateChanged(Device device) {
    // panel is null when the device has no tab; index is looked up even then but used only when
    // panel is non-null.
    DevicePanel panel = getTabComponent(device);
    int index = indexOf(panel);

    // UNAVAILABLE disables an existing tab and refreshes the device in the model; CONNECTED and
    // AVAILABLE re-enable it; RELEASED removes it; any other type changes nothing.
    switch (device.getType()) {
      case UNAVAILABLE:
        if (panel != null) {
          setTabEnabled(index, false);
          deviceModel.refreshDevice(device);
        }
        break;
      case CONNECTED:
      case AVAILABLE:
        if (panel != null) {
          setTabEnabled(index, true);
        }
        break;
      // Released devices lose their tab, if they have one, and are always released.
      case RELEASED:
        // remove the tab and release the device
        if (panel != null) {
          // The model's index is used on the view, relying on both keeping tabs in the same order.
          currentView.removeTabAt(index);
        }
        // Runs whether or not the device had a tab.
        this.releaseDevice(device);
        break;
      default:
        break;
    }
  }

  public void removeDeviceFromView(Device device) {
    try {
      // If finding or removing the tab throws, disposeDevice is skipped and the failure is only
      // logged.
      this.removeTabAt(indexOf(getModelFor(device).getTab()));
      disposeDevice(device);
    } catch (Exception e) {
      mLog.error("Failed to remove device from view and model", e);
    }
  }

  public void showDevice(Device device) {
    selectTab(getModelFor(device).getTab());
  }

  public DevicePanel getTabComponent(Device device) {
    return deviceModel.getTabModelFor(device);
  }

  public void selectTab(DevicePanel panel) {
    currentView.setSelectedTab(indexOf(panel));
  }

  public void releaseCloudDevice(Device device) {
    deviceModel.releaseCloudDevice(device);
  }

  public int getDeviceCount() {
    return deviceModel.getTabCount();
  }

  public boolean hasDevices() {
    return getDeviceCount() > 0;
  }

  public boolean isSplitMode() {
    // Reports whether the model holds more than one tab, not which view is currently shown.
    return deviceModel.hasMultipleTabs();
  }

  public boolean releaseIfDebugging(int index) {
    return deviceModel.releaseIfDebugging(index);
  }

  public boolean releaseIfAppium(int index) {
    return deviceModel.releaseIfAppium(index);
  }

  public DeviceTab getCurrentModel() {
    return deviceModel.getActiveDeviceTab();
  }

  //region Operations delegated to pane
  public int indexOf(DevicePanel panel) {
    return deviceModel.indexOf(panel);
  }

  public DeviceTab getModelFor(Device device) {
    return deviceModel.getTabFor(device);
  }

  public int indexOfHeader(TabHeader header) {
    return currentView.indexOfTabComponent(header);
  }

  public void removeTabAt(int index) {
    currentView.removeTabAt(index);
  }

  public String getTitleAt(int index) {
    return currentView.getTitleAt(index);
  }

  public List<DevicePanel> getDevices() {
    return deviceModel.getTabModels();
  }

  public int getTabCount() {
    return currentView.getTabCount();
  }

  final void selectDevice(int index) {
    deviceModel.setActiveIndex(index);
  }

  final DevicePanel getSelectedView() {
    return deviceModel.getActiveTab();
  }

  private void setTabEnabled(int index, boolean enabled) {
    currentView.setTabEnabled(index, enabled);
  }

  public void releaseDevice(Device device) {
    deviceModel.releaseDevice(device);
  }

  final void deselectDevice(int index) {
    deviceModel.removeTab(index);
  }

  final void setHighlightBorder(DevicePanel panel) {
    // A 3-pixel line; resetBorder swaps it for an empty border of the same width.
    panel.setBorder(new LineBorder(borderColor, 3));
  }

  /**
   * Takes the highlight off; the empty border keeps the panel the same size.
   */
  final void resetBorder(DevicePanel panel) {
    panel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
  }

  /**
   * Shows the header at the start of the device tab strip, in place of the one a previous frame
   * set.
   */
  public void setHeaderComponent(JComponent header) {
    // Removing the old header first keeps only one header on the toolbar.
    if (this.header != null) {
      toolBar.remove(this.header);
    }
    this.header = header;
    toolBar.add(header, BorderLayout.WEST);
    toolBar.revalidate();
  }

  /**
   * Opens the advanced connectivity settings of the panel's device over this view.
   */
  public void openSettings(DevicePanel panel) {
    // The dialog's owner is the window holding this panel, and it is positioned relative to this
    // panel.
    AdvancedConnectivityDialog dialog = new DisplayConfigPanel(SwingUtilities.getWindowAncestor(this), panel.getDevice());
    dialog.setLocationRelativeTo(this);
    dialog.setVisible(true);
  }

  final TabHeader createTabComponent(DevicePanel panel, boolean closable) {
    // Each header's listener is bound to the panel's device at creation.
    return new TabHeader(createDeviceListener(panel.getDevice()), closable);
  }

  public void reset() {
    // Reset clears the visible tabs by switching to the placeholder view.
    showEmptyView();
  }

  String getDeviceName(DevicePanel panel) {
    return panel.getDevice().getDeviceInfo().getName();
  }

  DevicePanel getDevicePanelAt(int index) {
    return deviceModel.tabAt(index);
  }
}
