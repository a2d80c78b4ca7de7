/*
 * Main studio window with a device actions panel on the west, the shared device view panel in the
 * center and a reports panel on the east. The constructor builds both side panels first and
 * connects the reports panel to the shared controller with a new studio model. It then builds the
 * center panel, links the tab manager, tab list and view panel, adds all three regions and packs.
 * The frame acts as view provider by returning the reports panel's report view. Its session and
 * layout methods forward to attach, detach, refresh or tab reset on the reports panel.
 */
package talberen.app.ui.studio;

import com.experitest.device.Device;
import com.experitest.talberen.model.StudioModel;
import com.experitest.utils.Messages;

import talberen.TalbeRenApp;
import talberen.actions.TalbeRenAction;
import talberen.app.buttons.AnalyticsCategory;
import talberen.app.buttons.ButtonManager;
import talberen.app.controller.ControllerSingleton;
import talberen.app.mainwindow.MainFrame;
import talberen.app.devicepanels.DeviceReportsPanel;
import talberen.app.devicepanels.DeviceActionsPanel;
import talberen.app.devicepanels.ViewProvider;
import talberen.app.devicetab.DeviceTabList;
import talberen.app.tabs.TabManager;
import talberen.app.devicepanel.DeviceViewPanel;
import talberen.app.devicepanel.InfoRowPanel;
import talberen.app.imaging.IconHelper;
import talberen.app.report.panel.ScreenshotPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class StudioFrame extends MainFrame implements ViewProvider {

    private DeviceViewPanel devicePanel;
    private DeviceActionsPanel leftPanel;
    private DeviceReportsPanel rightPanel;

    public StudioFrame() {
        TalbeRenApp.resourceManager.register(this);
        setLayout(new BorderLayout());
        Image image = IconHelper.loadDefaultIcon("/talberen/resources/ProductIcon_M_16x16").getImage();
        Image image2 = IconHelper.loadDefaultIcon("/talberen/resources/ProductIcon_M_32X32").getImage();
        setIconImages(Arrays.asList(image, image2));
        // The third DeviceActionsPanel argument is 0.0 here and 0.75 for the reports panel; the left
        // panel's preferred width comes from its default size.
        leftPanel = new DeviceActionsPanel(null, "left", 0.0d);
        rightPanel = new DeviceReportsPanel(null, "right", 0.75d);
        // The height of 0 does not matter here: in BorderLayout the WEST region uses only the
        // preferred width and is stretched to the frame's height.
        leftPanel.setPreferredSize(new Dimension(leftPanel.getDefaultSize(), 0));
        // This must come after rightPanel is created, because initController calls methods on it.
        initController();

        // The center panel is the DeviceViewPanel singleton, so the tab manager set on the
        // singleton below applies to devicePanel.
        devicePanel = createDevicePanel();
        TabManager tabManager = TabManager.getInstance();
        DeviceTabList tabList = new DeviceTabList();
        DeviceViewPanel.getInstance().setTabManager(tabManager);
        // Tab list and tab manager are linked in both directions.
        tabList.setTabManager(tabManager);
        tabManager.setTabList(tabList);
        add(leftPanel, BorderLayout.WEST);
        add(devicePanel, BorderLayout.CENTER);
        add(rightPanel, BorderLayout.EAST);
        // The frame is sized from the preferred sizes of the three regions.
        pack();
    }

    private void initController() {
        StudioModel model = new StudioModel();

        rightPanel.setController(ControllerSingleton.CONTROLLER);
        ControllerSingleton.CONTROLLER.setModel(model);
    }

    /**
     * Only refreshes the reports panel's controller; the panel stays attached.
     */
    public void stopDeviceSessions() {
        rightPanel.refreshController();

    }

    public void resetLayout() {
        rightPanel.detach();
    }

    @Override
    protected Component createContentComponent() {
        buildApplicationsPanel();
        return new JPanel();
    }

    private DeviceViewPanel createDevicePanel() {
        final DeviceViewPanel deviceViewPanel = DeviceViewPanel.getInstance();
        // The sidebar row becomes the header of the view panel.
        deviceViewPanel.setHeaderComponent(buildSidebar());
        JButton splitViewButton = new JButton(TalbeRenAction.loadIcon("/talberen/resources/splitViewButton"));
        splitViewButton.setToolTipText("Change to Split View Screen");
        // The split view button is registered with the button manager, and its clicks are routed
        // back through that manager under the split-view category.
        ButtonManager.INSTANCE.addButton(AnalyticsCategory.SPLIT_VIEW, splitViewButton);
        splitViewButton.addActionListener(e -> ButtonManager.INSTANCE.performAction(AnalyticsCategory.SPLIT_VIEW));
        deviceViewPanel.addToolbarComponent(splitViewButton);
        TalbeRenApp.resourceManager.register(deviceViewPanel);
        return deviceViewPanel;
    }

    private JComponent buildSidebar() {
        final JPopupMenu leftSearchMenu = new JPopupMenu();
        String title = Messages.getString("NewManual.addDevice.Action.text", new Object[0]);
        // The add-device image is scaled to 16 by 16 pixels for the sidebar row.
        ImageIcon closeIcon = IconHelper.resizeIcon(new ImageIcon(IconHelper.loadImageResource("/talberen/resources/AddDeviceAction.24.png")), 16, 16);
        // Clicking the row runs StudioViewListener, which opens a devices view.
        StudioViewListener listener = new StudioViewListener(this);
        return new InfoRowPanel(title, closeIcon, null, leftSearchMenu, listener);
    }

    @Override
    public ScreenshotPanel getView() {
        return rightPanel.getReportView();
    }

    public void startDeviceSessions() {
        rightPanel.attach();

    }

    /**
     * Detaches the reports panel, the same call resetLayout makes.
     */
    public void hideDevicePanel() {
        rightPanel.detach();
    }

    public void attachDevice(Device d) {
        rightPanel.resetTabForDevice(d);
    }
}
