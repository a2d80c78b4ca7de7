package talberen.app.controller;

import com.experitest.device.Device;
import com.experitest.talberen.model.StudioModel;

import talberen.app.devicepanels.DeviceReportsPanel;

public enum ControllerSingleton {

    /**
     * The enum's single constant serves as the singleton. setModel and setPanelRegistry must be
     * called before the other methods, or they throw NullPointerException.
     */
    CONTROLLER;
    
    private StudioModel model;
    private DeviceReportsPanel panelRegistry;
        
    public void setModel(StudioModel model) {
        this.model = model;
    }
    
    public void selectDevice(Device device) {
        model.selectDevice(device);
    }
    
    public void go() {
        model.go();
    }
    
    public void shutdown() {        
    	model.shutdown();
    }
    
    public void onDeviceChanged(Device newDevice){    	    	
    	model.deviceChanged(newDevice);
    	
    	// If the selected tab name is null, this throws. The Networks tab is reset whenever the
    	// device changes; any other tab of the device is shown again.
    	if (panelRegistry.getSelectedTabName(newDevice).equals("Networks")){
    		panelRegistry.resetTabForDevice(newDevice);
    	} else {
    		panelRegistry.showDevice(newDevice);
    	}
    }

	public void setPanelRegistry(DeviceReportsPanel panelRegistry) {
		this.panelRegistry = panelRegistry;
	}
}
