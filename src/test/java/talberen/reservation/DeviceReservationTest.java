/*
 * Checks that a device reservation is refused, with the reason shown in a dialog, first when no
 * cloud server is connected and then when the requested length exceeds the server's maximum.
 * Before all tests, ~/.talberen gets a devices file with device R1 and a cloud server file set to
 * port 18090, a 2-hour maximum and user anna. The test then connects CloudAgent to that port as
 * anna and asks for 5 hours.
 */
package talberen.reservation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;

import org.joda.time.DateTime;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.experitest.device.DeviceManager;
import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.image.agent.device.AgentDevice;
import com.experitest.talberen.CloudServerInfo;

import talberen.LicenseInfo;
import talberen.ShownDialogs;

class DeviceReservationTest {

	@BeforeAll
	static void cloudSettings() throws Exception {
		File home = new File(System.getProperty("user.home"), ".talberen");
		home.mkdirs();
		Files.writeString(new File(home, "devices.properties").toPath(), "R1=ANDROID,Pixel\n");
		Files.writeString(new File(home, "cloudserver.properties").toPath(),
				"port=18090\nmaxReservationHours=2\nuser.anna.password=pw\nuser.anna.projects=Default\n");
	}

	/**
	 * Builds a licence whose end lies the given number of hours after now; only the times carry
	 * values, and every flag is false. It serves as the requested reservation span: 5 hours
	 * exceeds the 2-hour maximum.
	 */
	private static LicenseInfo hours(int hours) {
		DateTime start = new DateTime();
		return new LicenseInfo() {
			public DateTime getStartTime() { return start; }
			public DateTime getEndTime() { return start.plusHours(hours); }
			public boolean isLicenseValid() { return false; }
			public boolean isEvaluation() { return false; }
			public boolean isExpired() { return false; }
		};
	}

	@Test
	void aReservationIsRefusedUnsignedOrOverTheProjectLimitAndTheReasonShown() {
		AgentDevice device = new AgentDevice(DeviceManager.getInstance().findDevice("R1"));
		try (ShownDialogs dialogs = new ShownDialogs(JOptionPane.OK_OPTION)) {
			// No server is connected yet, so even 1 hour is refused, for that reason.
			assertFalse(DeviceReservation.reserveWithChecks(device, true, hours(1), true, null, null));
			assertEquals("Cannot reserve the device: Not connected to a cloud server", dialogs.messages.get(0));

			CloudServerInfo server = new CloudServerInfo();
			server.setHost("localhost");
			server.setPort(18090);
			server.setUserName("anna");
			server.setPassword("pw");
			// The error message of the connect result becomes the assertion's failure text if no
			// connection is made.
			String refused = CloudAgent.getInstance().connect(server, false).getErrorMessage();
			assertTrue(CloudAgent.isCloudConnected(), refused);
			assertFalse(DeviceReservation.reserveWithChecks(device, true, hours(5), true, null, null));
			assertTrue(dialogs.messages.get(1).endsWith("is longer than the maximum of 2 hours."), dialogs.messages.get(1));
			// Exactly one dialog per refusal.
			assertEquals(2, dialogs.messages.size());
		}
	}
}
