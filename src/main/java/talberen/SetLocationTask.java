/*
 * Sets the spinner values as the device's mock location. Only on success does it record them in
 * the dialog and in the device property that the dialog reads at start.
 */
package talberen;

import com.experitest.talberen.model.SettingsKey;
import com.experitest.utils.GeoLocation;

class SetLocationTask implements Runnable {
    final ApplyButtonListener listener;

    SetLocationTask(ApplyButtonListener listener) {this.listener = listener;}

    public void run() {

        // Spinner values are Doubles, so 12.5 becomes "12.5", and this text is both parsed into
        // the GeoLocation and stored as is.
        String latitudeString = String.valueOf(listener.dialog.latitudeSpinner.getValue());
        String longitudeString = String.valueOf(listener.dialog.longitudeSpinner.getValue());
        GeoLocation location = new GeoLocation(latitudeString, longitudeString);
        try {
            listener.dialog.device.setLocation(location);
            MessageDialogs.showToast("Device mock location set to " + location.getLatitude() +
                                        ";" + location.getLongitude() + ".");
        }
        catch (Exception ex) {
            new MessageDialogs().showMessage("Set Location failed.\n" + ex.getClass().getName() + ":\n" + ex.getMessage(), "Error");
            // Returning here leaves the dialog's location and the stored property unchanged.
            return;
        }
        listener.dialog.location = location;
        try {
            listener.dialog.device.setProperty(SettingsKey.DEVICE_LOCATION.toString(), latitudeString + ";" + longitudeString);
        }
        catch (Throwable t) {
            SetLocationDialog.log.warn("Can't store device location property", t);
        }
    }
}
