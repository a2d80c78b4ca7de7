/*
 * Holds the ordered list of DeviceTab objects, one per opened device panel, and tracks which tab
 * is active. addTab prepares the device, wraps the panel in an active DeviceTab, registers the
 * device with the image engine registry and the open-device list, then attaches it to the studio
 * frame. Closing tabs closes the device in the engine and tells the TabManager when the list has
 * emptied. The class also listens to the cloud agent, and when an agent is removed it releases
 * every tab's device. setTabManager must be called before tabs are closed or released, since those
 * paths call the manager.
 */
package talberen.app.devicetab;

import com.experitest.device.Device;
import com.experitest.device.DeviceInfo;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceType;
import com.experitest.device.appium.manager.AppiumDeviceManager;
import com.experitest.device.tools.remote.debug.RemoteDebugManager;
import com.experitest.image.engine.core.ImageEngine;
import com.experitest.image.agent.device.AgentDevice;
import com.experitest.image.agent.cloud.AgentEvent;
import com.experitest.image.agent.cloud.AgentListener;
import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.image.agent.cloud.registry.AgentDeviceRegistry;

import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.app.ui.studio.StudioFrame;
import talberen.app.tabs2.DevicePanel;
import talberen.app.devicepanel.DeviceViewPanel;
import talberen.app.tabs.TabManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class DeviceTabList implements AgentListener {

    /**
     * Log output goes to the DeviceViewPanel logger category.
     */
    private Logger log = Logger.getLogger(DeviceViewPanel.class);
    /**
     * Changed only through setActiveTab; null means no tab is active.
     */
    private DeviceTab activeTab = null;
    /**
     * List order is tab order, and every index-based method here reads or changes it. The
     * synchronized wrapper covers single calls only.
     */
    private List<DeviceTab> tabs = Collections.synchronizedList(new LinkedList<DeviceTab>());
	private TabManager manager;
    
    public DeviceTabList() {
    	// Registers with the cloud agent singleton, so an agent removal reaches onAgentRemoved.
    	CloudAgent.getInstance().addListener(this);
	}
    
    public void setTabManager(TabManager manager) {
    	this.manager = manager;
	}

	public List<DeviceTab> getTabs() {
        return tabs;
    }

    /**
     * Compares devices by reference and returns the first tab that matches, or null if none does.
     */
    public DeviceTab tabFor(Device selectedDevice) {
    	for (DeviceTab tab : tabs) {
            if (tab.getDevice() == selectedDevice) {
                return tab;
            }
        }

        return null;
    }

    /**
     * Finds the position of the tab whose panel is this exact object, or -1 if there is none.
     */
    public int indexOf(DevicePanel tab) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tab == tabs.get(i).getTab()) {
                return i;
            }
        }
        return -1;
    }

	/**
	 * Closes the device in the engine, destroys the tab's panel and foreground listener, then
	 * drops the tab from the list. The empty-list checks run under this object's lock and call the
	 * manager, so the manager must be set.
	 */
	private void closeTab(DeviceTab tab) {
		ImageEngine.getInstance().getSession().getDeviceRegistry().getDeviceHandler().closeDevice(tab.getDevice());

		tab.destroy();
		tabs.remove(tab);
		synchronized (this) {
			if (!CollectionUtils.isNotEmpty(tabs)) {
				manager.onAllTabsClosed();
			}
			if (tabs.isEmpty()) {
				((StudioFrame)TalbeRenApp.resourceManager.getStudioType()).hideDevicePanel();
			}
		}
	}

	public void closeTabsFor(Device device) {
		// Closing a tab removes it from the list, so the loop runs over a copy of this list.
		for (DeviceTab tab : new ArrayList<DeviceTab>(getTabs())) {
			// Every tab for the device is closed, not just the first one found.
			if (tab.getDevice() == device) {
				closeTab(tab);
			}
		}
	}

	public int size() {
        return tabs.size();
    }

	public boolean isEmpty() {
		return !CollectionUtils.isNotEmpty(tabs);
	}

	public Device deviceAt(int i) {
        return getTabs().get(i).getDevice();
    }

    /**
     * Removes only the list entry. TabManager.closeTab calls disposeTab afterwards to close the
     * device and destroy the tab.
     */
    public void remove(int tabIndex) {
        tabs.remove(tabIndex);
    }

    public DeviceTab tabAt(int i) {
        return tabs.get(i);
    }

    /**
     * Runs prepare, create and register in that order. An exception from any step makes it return
     * false, and steps already done are not undone.
     */
    public synchronized boolean addTab(DevicePanel tab) {
        Device device = tab.getDevice();
        try {
            prepareDevice(tab.getDevice());
            createTab(tab, device);
            registerDevice(device);
        } catch (Exception ex) {
            return false;
        }
        // Device sessions are started only when the list holds exactly one tab after adding, that
        // is, for the first tab.
        if (tabs.size() == 1) {
            ((StudioFrame)TalbeRenApp.resourceManager.getStudioType()).startDeviceSessions();
        }
        return true;
    }

    private void createTab(DevicePanel tab, Device device) {
        DeviceTab deviceTab = new DeviceTab(device);
        deviceTab.setTab(tab);
        // The new tab's flag is set to active, but activeTab is left as it is until setActiveIndex
        // is called.
        deviceTab.setActive(true);
        tabs.add(deviceTab);
    }

    /**
     * Adds the device to the engine's registry and to the open-device list, then attaches it to
     * the studio frame.
     */
    private void registerDevice(Device device) {
        ImageEngine.getInstance().getSession().getDeviceRegistry().addDevice(device);

        TalbeRenApp.resourceManager.getOpenDevices().add(device);

        refreshDevice(device);
    }

    public void refreshDevice(Device device) {
        ((StudioFrame)TalbeRenApp.resourceManager.getStudioType()).attachDevice(device);
    }

    private void prepareDevice(final Device device) {
        boolean wait = false;
        // Only an AppIphoneAgent that is not yet prepared is prepared here. prepareAgent returns
        // whether to wait, and if it throws, no wait happens.
        if (isAppiumPhone(device)) {
            try {
				wait = ((com.experitest.image.agent.appiphone.AppIphoneAgent)device).prepareAgent();
			} catch (Exception e) {
				e.printStackTrace();
			}
            // give the device time to finish preparing
            if (wait) {
                try {
                    // Fixed pause of 2000 ms; an interruption is printed and adding carries on.
                    Thread.sleep(2000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Refreshes the actions view, deselects the device in the engine and tells the controller. The
     * tab stays in the list.
     */
    private void unregisterTab(DeviceTab tab) {
		TalbeRenApp.resourceManager.getDeviceActionsPanel().getActionsView().update(tab);

		ImageEngine.getInstance().getSession().getDeviceRegistry().getDeviceHandler().deselectDevice(tab.getDevice());

		talberen.app.controller.ControllerSingleton.CONTROLLER.onDeviceChanged(tab.getDevice());
    }

	public DevicePanel getTabModelAt(int i) {
        return tabs.get(i).getTab();
    }

    /**
     * Returns the first tab whose panel is neither argument. With panels A, B, C and arguments A
     * and B, it returns C; it returns null when no such tab exists.
     */
    public DevicePanel findOtherTab(DevicePanel tab1, DevicePanel tab2) {
        for (DeviceTab tab : tabs) {
            if (tab.getTab() != tab1 && tab.getTab() != tab2) {
                return tab.getTab();
            }
        }
        return null;
    }

    public DeviceTab getActiveTab() {
        return activeTab;
    }

	/**
	 * The active flags change only when both the old and the new tab are non-null. When either one
	 * is null, only the reference moves and neither tab's flag is touched.
	 */
	private void setActiveTab(DeviceTab activeTab) {
		if (this.activeTab == null || activeTab == null) {
			this.activeTab = activeTab;
		} else {
			this.activeTab.setActive(false);
			this.activeTab = activeTab;
			this.activeTab.setActive(true);
		}
	}

    public void setActiveIndex(int index) {
        // -1 clears the active tab; any other index must be in range, or tabAt throws.
        if (index == -1) {
        	setActiveTab((DeviceTab) null);
        } else {
        	setActiveTab(tabAt(index));
        }
    }

    public void removeTab(int ti) {
        unregisterTab(tabAt(ti));
    }

    private boolean isAppiumPhone(final Device device) {
        return (device instanceof com.experitest.image.agent.appiphone.AppIphoneAgent && !((com.experitest.image.agent.appiphone.AppIphoneAgent) device).isPrepared());
    }


    public List<DevicePanel> getTabModels() {
        List<DevicePanel> panels = new ArrayList<DevicePanel>();
        for (DeviceTab tab : tabs) {
            panels.add(tab.getTab());
        }
        return panels;
    }

    public DevicePanel getTabModelFor(Device device) {
        for (DeviceTab tab : tabs) {
            if (tab.getDevice() == device) {
                return tab.getTab();
            }
        }
        return null;
    }

    /**
     * Only remote devices are released from the cloud. The cloud device is looked up by serial
     * number, released with both flags false, and any failure is logged as a warning.
     */
    public void releaseCloudDevice(Device device) {
    	if (device.getDeviceInfo().isRemote()) {
    		try {
    			CloudAgent.getInstance().releaseDevice(findCloudDevice(device.getDeviceInfo().getSerialNumber()), false, false);
    		} catch (Exception e) {
    			log.warn("Can't release device from cloud: " + device, e);
    		}
    	}
    }

	private AgentDevice findCloudDevice(String deviceId) {
		return AgentDeviceRegistry.instance.getDevice(deviceId);
	}

	/**
	 * The device leaves the open-device list before the device manager releases it, and any
	 * exception is logged.
	 */
	public void releaseDevice(Device device) {
        try {
            TalbeRenApp.resourceManager.getOpenDevices().remove(device);
            DeviceManager.getInstance().releaseDevice(device);
        } catch (Exception e) {
            log.warn("Can't release device: " + device, e);
        }
    }

	public void onAgentRemoved(String id, AgentEvent event) {
		releaseAll();
	}

	/**
	 * Releases each tab's device, tells the manager to reset the view, and then empties the list.
	 */
	private void releaseAll() {
		for (DeviceTab tab : tabs) {
			releaseDevice(tab.getDevice());
		}
		manager.onTabsReleased();
		tabs.clear();
    }

    /**
     * When the device at the row is remote, online and being debugged, this shows an alert and
     * returns true. Otherwise it shows nothing and returns false.
     */
    public boolean releaseIfDebugging(int rowIndex) {
    	Device device = deviceAt(rowIndex);
		if (isRemote(device) && device.isOnline(false) && isDebugging(device)) {
    		MessageDialogs.showInfoMessage(getDebugMessage(), "Debug Status Alert");
    		return true;
    	}
		return false;
	}

	public boolean releaseIfAppium(int rowIndex) {
		Device device = deviceAt(rowIndex);
		if (isRemote(device) && device.isOnline(false) && isAppiumRunning(device)) {
    		MessageDialogs.showInfoMessage(getAppiumMessage(), "Appium Status Alert");
    		return true;
    	}
		return false;
	}
	
	/**
	 * DEBUGGABLE devices are checked by the remote debug manager; every other type is checked by
	 * the Appium device manager.
	 */
	private boolean isDebugging(Device device) {
		if (device.getDeviceInfo().getDeviceType() == DeviceType.DEBUGGABLE) {
			return RemoteDebugManager.getInstance().isDebugging(device);
		} else {
			return AppiumDeviceManager.getInstance().isDebugging(device);
		}
	}
	
	private boolean isAppiumRunning(Device device) {
		if (device.getDeviceInfo().getDeviceType() == DeviceType.DEBUGGABLE) {
			return RemoteDebugManager.getInstance().isAppiumRunning(device);
		} else {
			return AppiumDeviceManager.getInstance().isDebugging(device);
		}
	}

	private boolean isRemote(Device device) {
		return device.getDeviceInfo().isRemote();
	}

	private String getDebugMessage() {
		return "This device is under debug, please stop it's debugging using the 'Stop Debug' button before releasing it";
	}
	
	private String getAppiumMessage() {
		return "This device is under appium, please stop it by pressing the 'Stop Appium' button before releasing it";
	}

	/**
	 * Empty; of the cloud agent events, only agent removal is acted on.
	 */
	public void onDeviceReserved(DeviceInfo info) {
	}

	public void onDeviceReleased(DeviceInfo info) {
	}

	public void onAgentAdded(String id, AgentEvent event) {
	}

}
