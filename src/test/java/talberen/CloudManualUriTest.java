/*
 * Checks that reserve and release commands sent as cloudmanual URIs reach the cloud agent and
 * change a device's reservation. Before all tests it writes a device list and a cloud server
 * setup. The test starts the studio, connects the agent to that server and sends the URIs one
 * after another. Each answer is read from a local reply socket.
 */
package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.image.agent.cloud.registry.AgentDeviceRegistry;
import com.experitest.talberen.CloudServerInfo;

class CloudManualUriTest {

	@BeforeAll
	static void cloudSettings() throws Exception {
		// Both property files go into the .talberen folder of the user home, and the server file
		// sets the port 18091 that the test connects to.
		File home = new File(System.getProperty("user.home"), ".talberen");
		home.mkdirs();
		Files.writeString(new File(home, "devices.properties").toPath(), "cloud-and-1=ANDROID,Cloud Android,Pixel,13,cloudhost1\n");
		Files.writeString(new File(home, "cloudserver.properties").toPath(),
				"port=18091\nuser.anna.password=pw\nuser.anna.projects=Default\n");
	}

	/** Hands the URI to the studio as a launch does and returns the answer on the reply port. */
	private static String send(String uri) throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of one is enough for the single
		// answer. The 20 second timeout makes accept fail instead of hanging if no answer comes.
		try (ServerSocket reply = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			reply.setSoTimeout(20000);
			// The rport parameter tells the handler where to connect back, and readUTF reads its
			// answer string, which the tests expect to be "0".
			new UriCommandHandler().startupPerformed(uri + "&rport=" + reply.getLocalPort());
			try (Socket answer = reply.accept()) {
				return new DataInputStream(answer.getInputStream()).readUTF();
			}
		}
	}

	@Test
	void aDeviceReservedByUriIsReleasedByUriAndCanBeReservedAgain() throws Exception {
		TalbeRenApp.launchAndWait(new String[0]);
		CloudServerInfo server = new CloudServerInfo();
		server.setHost("localhost");
		server.setPort(18091);
		server.setUserName("anna");
		server.setPassword("pw");
		CloudAgent.getInstance().connect(server, false);

		assertEquals("0", send("cloudmanual://localhost?command=reserve&id=cloud-and-1&d=60"));
		assertTrue(AgentDeviceRegistry.instance.getDevice("cloud-and-1").isReservedForMe());
		assertEquals("0", send("cloudmanual://localhost?command=release&id=cloud-and-1"));
		assertFalse(AgentDeviceRegistry.instance.getDevice("cloud-and-1").isReserved());
		// Reserving again after the release shows that the release fully freed the device.
		assertEquals("0", send("cloudmanual://localhost?command=reserve&id=cloud-and-1&d=60"));
	}
}
