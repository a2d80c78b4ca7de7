/*
 * A singleton that links device-manager events and the device tab list to the device view panel.
 * Most methods forward to the DeviceTabList given through setTabList, which must be set before any
 * of them is called. That list calls back onAllTabsClosed and onTabsReleased. Device events reach
 * the panel only when the device's recorded state value changes and the device is not an emulator.
 * Tabs are added on the event dispatch thread through scheduleAddTab and AddTabTask.
 */
package talberen.app.tabs;

import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceManager;
import com.experitest.image.engine.core.ImageEngine;

import talberen.TalbeRenApp;
import talberen.app.ui.studio.StudioFrame;
import talberen.app.devicetab.DeviceTab;
import talberen.app.devicetab.DeviceTabList;
import talberen.app.tabs2.DevicePanel;
import talberen.app.devicepanel.DeviceViewPanel;

import java.awt.EventQueue;
import java.util.List;
import java.util.WeakHashMap;

import org.apache.log4j.Logger;

public class TabManager implements DeviceListener {

    static Logger log = Logger.getLogger(TabManager.class);
    /**
     * Created when the class loads, so the constructor registers this instance with the
     * DeviceManager at that moment.
     */
    private static TabManager instance = new TabManager();
    private DeviceTabList tabList;
    /**
     * Weak keys let a device drop out once nothing else refers to it. Each value is the last event
     * type seen, or TRUE while the device was connected.
     */
    private WeakHashMap<Device, Object> lastStates;

    private TabManager() {
        DeviceManager.getInstance().addListener(this);
        lastStates = new WeakHashMap<Device, Object>();
    }

    public static TabManager getInstance() {
        return instance;
    }

    public void setTabList(DeviceTabList tabList) {
        this.tabList = tabList;
    }

    public DeviceTabList getTabList() {
        return tabList;
    }

    public void scheduleAddTab(Device device) {
        EventQueue.invokeLater(new AddTabTask(this, device));
    }

    public void onDeviceEvent(final Device device, DeviceEventType type) {
        // A connected device records TRUE whatever the event type, so several events while
        // connected compare equal. For example, two events of different types during a connection
        // forward only the first.
        Object changed = type;

        com.experitest.device.state.DeviceState lastEvent = TalbeRenApp.resourceManager.getDeviceState(device);
        // Without a known state the event is ignored and nothing is recorded.
        if (lastEvent == null) {
            return;
        }
        if (lastEvent.isConnected()) {
            changed = Boolean.TRUE;
        }
        // Values are compared by reference, which holds for the shared TRUE and for the same event
        // type.
        if (lastStates.containsKey(device) && lastStates.get(device) == changed) {
            return;
        } else {
            // The value is recorded before the emulator check, so emulator events are tracked but
            // never forwarded.
            lastStates.put(device, changed);
        }
        
        if (device.isEmulator()) {
            return;
        }

        DeviceViewPanel.getInstance().onDeviceStateChanged(device);
    }

    public void onDeviceConnected(Device device) {
    }

    public void onDeviceDisconnected(Device device) {
    }


    public void onAllTabsClosed() {
        DeviceViewPanel.getInstance().showEmptyView();
    }

    public void closeTabsFor(Device device) {
        tabList.closeTabsFor(device);
    }

    public boolean hasMultipleTabs() {
        return tabList.size() >= 2;
    }

    /**
     * The entry is removed before disposal, so disposeTab's emptiness check counts this removal.
     */
    public synchronized void closeTab(int index) {
        DeviceTab tab = tabList.tabAt(index);
        tabList.remove(index);
        disposeTab(tab);
    }

    /**
     * Closes the device in the engine and destroys the tab. Then, under this manager's lock, it
     * shows the empty view and hides the device panel when no tabs remain.
     */
    public void disposeTab(DeviceTab tab) {
		ImageEngine.getInstance().getSession().getDeviceRegistry().getDeviceHandler().closeDevice(tab.getDevice());
        
        tab.destroy();
        synchronized (this) {
            if (tabList.isEmpty()) {
                onAllTabsClosed();
                ((StudioFrame)TalbeRenApp.resourceManager.getStudioType()).hideDevicePanel();
            }
        }
    }

    public void refreshDevice(Device device) {
        tabList.refreshDevice(device);
    }

    public int indexOf(DevicePanel tab) {
        return tabList.indexOf(tab);
    }

    /**
     * Queues the panel for the view after the list step, and returns false only when an exception
     * is thrown.
     */
    public boolean addTab(DevicePanel tab) {
        try {
            tabList.addTab(tab);
            DeviceViewPanel.getInstance().addTabLater(tab);
            return true;
        } catch (Exception e) {
            log.error("Exception while adding tab", e);
            return false;
        }
    }

    public int getTabCount() {
        return tabList.size();
    }

    public DevicePanel tabAt(int i) {
        return tabList.getTabModelAt(i);
    }

    public DevicePanel findOtherTab(DevicePanel tab1, DevicePanel tab2) {
        return tabList.findOtherTab(tab1, tab2);
    }

    public DeviceTab getTabFor(Device selectedDevice) {
        return tabList.tabFor(selectedDevice);
    }

    public DeviceTab getActiveDeviceTab() {
        return tabList.getActiveTab();
    }

    public DevicePanel getActiveTab() {
        return tabList.getActiveTab().getTab();
    }

    public void setActiveIndex(int index) {
        tabList.setActiveIndex(index);
    }

    /**
     * Only unregisters the tab's device; the tab stays in the list.
     */
    public void removeTab(int ti) {
        tabList.removeTab(ti);
    }

    public List<DevicePanel> getTabModels() {
        return tabList.getTabModels();
    }

    public DevicePanel getTabModelFor(Device device) {
        return tabList.getTabModelFor(device);
    }

    public void releaseDevice(Device device) {
        tabList.releaseDevice(device);
    }

    public void releaseCloudDevice(Device device) {
    	tabList.releaseCloudDevice(device);
    }

    public boolean releaseIfDebugging(int rowIndex) {
        return tabList.releaseIfDebugging(rowIndex);
    }

    public void onTabsReleased() {
        DeviceViewPanel.getInstance().reset();
    }

    public boolean releaseIfAppium(int rowIndex) {
		return tabList.releaseIfAppium(rowIndex);
	}
}
