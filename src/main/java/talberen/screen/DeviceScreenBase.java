/*
 * Serves as the shared base for the device screens. It holds the ScreenWindow that each subclass
 * stores through setScreen during initScreen. validateAndOpen runs a reported start-up sequence of
 * license, reservation and injector steps; it does this when the device is not yet INITIALIZED or
 * has no screen. Otherwise it schedules a reopen on the Swing event thread. Either way it then
 * reports the screen quality.
 */
package talberen.screen;

import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.DeviceScreen;
import com.experitest.device.ScreenWindow;
import com.experitest.device.StepReporter;
import com.experitest.image.agent.InternalException;
import com.experitest.talberen.model.AppSettings;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.MessageDialogs;
import com.experitest.utils.Messages;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.tuple.Pair;

abstract class DeviceScreenBase implements DeviceScreen
{
      /**
       * Stays null until a subclass calls setScreen, which is one of the two conditions that send
       * validateAndOpen down the full validation path.
       */
      protected ScreenWindow screen;

    protected DeviceScreenBase()
    {
    }

    protected abstract Device getDevice();

    // region Properties
    @Override
    public ScreenWindow getScreen()
    {
        return screen;
    }

    public void setScreen(ScreenWindow screen)
    {
        this.screen = screen;
    }

    // endregion

    public boolean validateAndOpen()
    {
        // Sets the store flag before any check runs, so it stays set even when a later step
        // throws.
        AppSettings.getInstance().getStore().setFlag(true);
        boolean reopen = false;

        final Device device = getDevice();
        // Runs full validation when the device is not INITIALIZED or no screen has been stored
        // yet.
        if (device.getType() != DeviceEventType.INITIALIZED || getScreen() == null)
        {
            // Creates the reporter lazily so that every step below has one to record to.
            if (device.getReporter() == null)
            {
                device.setReporter(new StepReporter(device.getDeviceType()));
            }

            device.getReporter().startStep("2. Validate License");
            Pair<String, String> license = device.getLicense();
            // The left value of the license pair must be among the licensed devices; the right
            // value only supplies the device type for the error message.
            if (!LicenseManager.getInstance().getLicensedDevices().contains(license.getLeft()))
            {
                String deviceType = license.getRight();
                InternalException licenseException = new InternalException(null,
                        Messages.getString("device.license.message", deviceType),
                        InternalException.USER_INPUT_ERROR
                );
                device.getReporter().failStep("2. Validate License", "Failure", licenseException);
                throw licenseException;
            }

            device.getReporter().passStep("2. Validate License", "Success");

            try
            {
                // Cloud connectivity is marked as passed before the reservation check; the catch
                // below may record a failure for that step afterwards.
                device.getReporter().passStep("Cloud Server Connectiivity", "Success");
                device.getReporter().startStep("1. Validate Device Reservation");
                device.validateReservation();
                device.getReporter().passStep("1. Validate Device Reservation", "Success");
            }
            catch (Exception e)
            {
                MessageDialogs.reportError("Cannot validate device reservation: " + e.getMessage(), "Open Device");

                // The exception message text decides which step is marked failed: connection
                // failures go to the connectivity step, and anything else goes to the reservation
                // step.
                if (e.getMessage() != null && e.getMessage().contains("Failed to initiate the connection to cloud server"))
                {
                    device.getReporter().failStep("Cloud Server Connectiivity", "Failure", e);
                } else {
                    device.getReporter().failStep("1. Validate Device Reservation", "Failure", e);
                }
                throw e;
            }

            try
            {
                device.getReporter().startStep("3. Init Injector - 1st try");
                device.initInjector();
                device.getReporter().passStep("3. Init Injector - 1st try", "Success");
            }
            catch (Exception e)
            {
                // A first injector failure is recorded but not thrown; one more attempt follows,
                // and only a failure of that second attempt propagates.
                device.getReporter().failStep("3. Init Injector - 1st try", "Failure", e);

                try
                {
                    device.getReporter().startStep("3. Init Injector - 2nd try");
                    device.initInjector();
                    device.getReporter().passStep("3. Init Injector - 2nd try", "Success");
                }
                catch (Exception e2)
                {
                    device.getReporter().failStep("3. Init Injector - 2nd try", "Failure", e2);
                    throw e2;
                }
            }

            // The INITIALIZED state is set only after license, reservation and injector all
            // succeed, so a later call with a stored screen takes the reopen branch.
            device.setState(DeviceEventType.INITIALIZED);
        }
        else
        {
            // Runs ReopenScreenTask later on the Swing event thread; this method does not wait for
            // it.
            SwingUtilities.invokeLater(new ReopenScreenTask(this));
            reopen = true;
        }

        try
        {
            // Runs on both paths. A failure here is recorded and then rethrown.
            device.getReporter().passStepWithValue("Screen Quality (0-100)", "Success", String.valueOf(device.getScreenQuality()));
        }
        catch (Exception e)
        {
            device.getReporter().failStep("Screen Quality (0-100)", "Failure", e);
            throw e;
        }

        // Returns true when a reopen was scheduled and false after a full validation.
        return reopen;
    }

}
