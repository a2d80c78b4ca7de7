/*
 * Runs the Keyle command-line tool in a separate JVM and checks its exit codes and output. Each
 * run uses a temporary folder as the user's home, so profiles and files from one test never reach
 * another. The tests cover help and unknown commands, a failing resign that must leave an existing
 * output file untouched, and listing a provisioning profile placed in the home folder.
 */
package talberen.keyle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeyleTest {

	/**
	 * JUnit creates a new empty folder for each test.
	 */
	@TempDir
	Path home;

	private String output;

	/**
	 * The child JVM gets the same classpath and the temporary home, and its stderr is merged into
	 * the captured output. The output is read to the end before waitFor so that a full pipe cannot
	 * stall the child, and the exit code is returned.
	 */
	private int keyle(String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), Keyle.class.getName()));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return p.waitFor();
	}

	@Test
	void commandsReturnTheirExitCodes() throws Exception {
		assertEquals(Status.SUCCESS.getCode(), keyle("help"));
		assertTrue(output.contains("list-provisions [-v]"), output);
		assertEquals(Status.ERR_INVALID_COMMAND.getCode(), keyle("no-such-command"));
		// Running with no arguments counts as an invalid command, the same as an unknown one.
		assertEquals(Status.ERR_INVALID_COMMAND.getCode(), keyle());
	}

	@Test
	void aFailedResignKeepsTheFileAlreadyAtTheOutputPath() throws Exception {
		// The app file only has to exist, and its content is not a real package.
		Path app = Files.writeString(home.resolve("app.ipa"), "app");
		Path out = Files.writeString(home.resolve("out.ipa"), "earlier build");
		// The profile UUID matches no profile, so the resign fails and must not overwrite the
		// output path.
		assertTrue(keyle("resign", "-app", app.toString(), "-profile", "no-such-uuid", "-outIPA", out.toString()) != Status.SUCCESS.getCode(), output);
		assertEquals("earlier build", Files.readString(out));
	}

	@Test
	void listProvisionsPrintsTheProfilesHeld() throws Exception {
		// Keyle reads profiles from .talberen/ios-profiles under the user's home.
		Path folder = Files.createDirectories(home.resolve(".talberen/ios-profiles"));
		// The profile is written as a plain XML plist holding only the keys the listing prints and
		// an expiration date.
		Files.writeString(folder.resolve("demo.mobileprovision"), "<?xml version=\"1.0\"?><plist version=\"1.0\"><dict>"
				+ "<key>Name</key><string>Demo Profile</string><key>UUID</key><string>1111-2222</string>"
				+ "<key>TeamName</key><string>Demo Team</string>"
				+ "<key>ExpirationDate</key><date>2030-01-01T00:00:00Z</date></dict></plist>");
		assertEquals(Status.SUCCESS.getCode(), keyle("list-provisions"));
		// Each listed profile is printed as its UUID, name and team name, separated by tabs.
		assertTrue(output.contains("1111-2222\tDemo Profile\tDemo Team"), output);
	}
}
