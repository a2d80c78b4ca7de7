package talberen.app.display;

import com.experitest.device.Device;
import com.experitest.device.MonitoredDevice;
import com.experitest.utils.MessageDialogs;

import talberen.AdvancedConnectivityDialog;

import java.awt.Window;

import org.apache.log4j.Logger;

/**
 * DisplayConfigPanel is the implementation of {@link AdvancedConnectivityDialog} that applies the display
 * configurations chosen by the user to the device.
 */
public class DisplayConfigPanel extends AdvancedConnectivityDialog {

	private static final Logger log = Logger.getLogger(DisplayConfigPanel.class);

	/**
	 * The third argument is true only when the device is a MonitoredDevice; it is passed straight
	 * to the parent dialog.
	 */
	public DisplayConfigPanel(Window owner, Device device) {
		super(owner,device, device instanceof MonitoredDevice);
	}
	 /**
	  * When clicking on the "ok" button, apply the display configurations set by the user in the dialog.
	  */
	@Override
	protected void onOk() {
		// Dialog values are applied before the quality and refresh rate are read from the device,
		// so the derived settings see the user's choices.
		applySettings();
		try{
			// Quality and refresh rate are each picked by device type; if the quality step throws,
			// the refresh rate is not set.
			int qualityToSet = qualitySettingFor(device.getDeviceType()).apply(device);
			device.setQuality(qualityToSet);
			
			int refreshRateToSet = refreshSettingFor(device.getDeviceType()).apply(device);
			device.setRefreshRate(refreshRateToSet);
		}catch(Exception e){
			MessageDialogs.reportError("Error while trying to apply display configurations.\n See log for details.", "Apply Configurations Failed");
			log.error("Error while trying to apply display configurations.", e);
		}
	}
	/**
	 * @return	the text for the ok button
	 */
	@Override
	protected String getOkButtonText() {
		return "Apply";
	}
	/**
	 * @return	the text for the cancel button
	 */
	@Override
	protected String getCancelButtonText() {
		return "Done";
	}
}
