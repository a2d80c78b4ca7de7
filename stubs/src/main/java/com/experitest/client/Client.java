// Stand-in for the maker's automation client: runs script commands on the stand-in devices and writes
// the run's report. Every device command first asks the licence manager for the execution feature.
package com.experitest.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

import com.experitest.Headless;
import com.experitest.UiCallbacks;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.Orientation;
import com.experitest.licenseutil.LicenseError;
import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.ThreadUtils;

public class Client {

	private static final Logger log = Logger.getLogger(Client.class);

	private final String host;
	private final int port;
	private final int slot = LicenseManager.getAvailableSlot();
	private boolean licensed;
	private boolean licenseErrorShown;
	private boolean throwExceptionOnFail = true;
	private String projectBaseDirectory;
	private final Properties languageProperties = new Properties();
	private File reportFolder;
	private String reporterType;
	private final List<String> reportLines = new ArrayList<>();
	private boolean showPassImageInReport = true;
	private Device device;
	private long videoStart = -1;
	private Map<String, Object> lastResult = new HashMap<>();

	/**
	 * This stub only keeps host and port; commands act directly on DeviceManager's devices in this
	 * process. The SeeTest client, by contrast, sends each command to the agent at that address.
	 */
	protected Client(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** A client of the agent the configuration names. */
	public static Client configure(Configuration config) {
		return new Client(config.getHost(), config.getPort());
	}

	/** The agent's port when an agent answers there, -1 when none does. */
	public int getAvailableAgentPort() {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress(host, port), 1000);
			return port;
		} catch (IOException e) {
			return -1;
		}
	}

	public void setThrowExceptionOnFail(boolean throwExceptionOnFail) {
		this.throwExceptionOnFail = throwExceptionOnFail;
	}

	public void setProjectBaseDirectory(String projectBaseDirectory) {
		this.projectBaseDirectory = projectBaseDirectory;
	}

	/** Loads the text substitutions used by sendText; a relative path is taken in the project folder. */
	public void setLanguagePropertiesFile(String path) throws IOException {
		File f = new File(path);
		if (!f.isAbsolute() && projectBaseDirectory != null) {
			f = new File(projectBaseDirectory, path);
		}
		try (InputStream in = new FileInputStream(f)) {
			languageProperties.clear();
			languageProperties.load(in);
		}
	}

	public Map<String, Object> getLastCommandResultMap() {
		return lastResult;
	}

	/** Starts the report of a run in a new folder under directory; returns that folder's path. */
	public String setReporter(String type, String directory, String testName) {
		if (!begin("setReporter")) {
			return null;
		}
		reporterType = type;
		reportFolder = new File(directory, testName + "_" + System.currentTimeMillis());
		reportFolder.mkdirs();
		reportLines.clear();
		return succeed("setReporter", reportFolder.getAbsolutePath());
	}

	public void setDevice(String name) {
		if (!begin("setDevice")) {
			return;
		}
		Device d = DeviceManager.getInstance().findDevice(name);
		if (d == null) {
			fail("setDevice", new IllegalArgumentException("No device named " + name));
			return;
		}
		device = d;
		succeed("setDevice", d.getFullName());
	}

	public void release() {
		if (!begin("release")) {
			return;
		}
		device = null;
		LicenseManager.getInstance().releaseFeature(LicenseFeature.EXECUTION, slot);
		licensed = false;
		succeed("release", "");
	}

	public String getConnectedDevices() {
		if (!begin("getConnectedDevices")) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Device d : DeviceManager.getInstance().getDevices()) {
			if (d.isOnline()) {
				sb.append(sb.length() == 0 ? "" : "\n").append(d.getFullName());
			}
		}
		return succeed("getConnectedDevices", sb.toString());
	}

	public void sleep(int time) {
		if (!begin("sleep")) {
			return;
		}
		try {
			Thread.sleep(time);
			succeed("sleep", "");
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			fail("sleep", e);
		}
	}

	/** Types the text; a key of the language file is replaced by its value. */
	public void sendText(String text) {
		if (!begin("sendText") || !hasDevice("sendText")) {
			return;
		}
		device.sendText(languageProperties.getProperty(text, text));
		succeed("sendText", "");
	}

	public void clickCoordinate(int x, int y, int clickCount) {
		if (!begin("clickCoordinate") || !hasDevice("clickCoordinate")) {
			return;
		}
		for (int i = 0; i < clickCount; i++) {
			device.click(x, y);
		}
		succeed("clickCoordinate", "");
	}

	public void launch(String activityURL, boolean instrument, boolean stopIfRunning) {
		if (!begin("launch") || !hasDevice("launch")) {
			return;
		}
		try {
			if (activityURL.contains("://")) {
				device.launchUrl(activityURL);
			} else {
				if (stopIfRunning) {
					device.applicationClose(activityURL);
				}
				device.launchApplication(activityURL);
			}
			succeed("launch", "");
		} catch (RuntimeException e) {
			fail("launch", e);
		}
	}

	public boolean install(String path, boolean instrument, boolean keepData) {
		if (!begin("install") || !hasDevice("install")) {
			return false;
		}
		if (!new File(path).isFile()) {
			fail("install", new IllegalArgumentException("No application file " + path));
			return false;
		}
		device.installApplication(path, instrument);
		succeed("install", "true");
		return true;
	}

	public boolean uninstall(String application) {
		if (!begin("uninstall") || !hasDevice("uninstall")) {
			return false;
		}
		boolean installed = device.getInstalledApps(false).contains(application);
		if (installed) {
			device.uninstallApplication(application);
		}
		succeed("uninstall", String.valueOf(installed));
		return installed;
	}

	/** Turns the device ("Portrait", "Landscape", ...) or presses a device key ("Home", "Back", ...). */
	public void deviceAction(String action) {
		if (!begin("deviceAction") || !hasDevice("deviceAction")) {
			return;
		}
		for (Orientation o : Orientation.values()) {
			if (o.getName().equalsIgnoreCase(action)) {
				device.setOrientation(o);
				succeed("deviceAction", "");
				return;
			}
		}
		device.sendCommand("{" + action + "}", null, -1, false, 0, 0);
		succeed("deviceAction", "");
	}

	/** Saves the device's screen in the report folder and returns the file's path. */
	public String capture() {
		if (!begin("capture") || !hasDevice("capture")) {
			return null;
		}
		try {
			File f = new File(folder(), "capture_" + System.currentTimeMillis() + ".png");
			BufferedImage image = device.getScreenImage();
			ImageIO.write(image, "PNG", f);
			return succeed("capture", f.getAbsolutePath());
		} catch (IOException e) {
			fail("capture", e);
			return null;
		}
	}

	public void startVideoRecord() {
		if (!begin("startVideoRecord") || !hasDevice("startVideoRecord")) {
			return;
		}
		videoStart = System.currentTimeMillis();
		succeed("startVideoRecord", "");
	}

	/** Ends the recording and returns how long it ran, in milliseconds. */
	public String stopVideoRecord() {
		if (!begin("stopVideoRecord")) {
			return null;
		}
		if (videoStart < 0) {
			fail("stopVideoRecord", new IllegalStateException("No video is being recorded"));
			return null;
		}
		long length = System.currentTimeMillis() - videoStart;
		videoStart = -1;
		return succeed("stopVideoRecord", Long.toString(length));
	}

	/** Writes the device's log to the CSV file (the report folder when empty) and returns its path. */
	public String getMonitorsData(String csvFilePath) {
		if (!begin("getMonitorsData") || !hasDevice("getMonitorsData")) {
			return null;
		}
		File f = csvFilePath == null || csvFilePath.isEmpty() ? new File(folder(), "monitors.csv") : new File(csvFilePath);
		try (Writer w = new FileWriter(f)) {
			w.write("device,line\n");
			for (String line : device.getLog().split("\n")) {
				w.write(device.getFullName() + ",\"" + line.replace("\"", "\"\"") + "\"\n");
			}
			return succeed("getMonitorsData", f.getAbsolutePath());
		} catch (IOException e) {
			fail("getMonitorsData", e);
			return null;
		}
	}

	/** Writes the report of the run (HTML, or plain text for other types) and returns its path. */
	public String generateReport() {
		if (!begin("generateReport")) {
			return null;
		}
		boolean html = "html".equalsIgnoreCase(reporterType);
		File f = new File(folder(), html ? "index.html" : "report.txt");
		try (Writer w = new FileWriter(f)) {
			if (html) {
				w.write("<html><body><table>\n");
				for (String line : reportLines) {
					w.write("<tr><td>" + line.replace("&", "&amp;").replace("<", "&lt;")
							.replaceAll("\\[(step_\\d+\\.png)\\]", "<img src=\"$1\">") + "</td></tr>\n");
				}
				w.write("</table></body></html>\n");
			} else {
				for (String line : reportLines) {
					w.write(line + "\n");
				}
			}
			return succeed("generateReport", f.getAbsolutePath());
		} catch (IOException e) {
			fail("generateReport", e);
			return null;
		}
	}

	// ----- the other commands of the script builder's catalogue. An element is named by zone,
	// element and index; what a script sets or types on it is kept in the device's properties.

	/** Waits for an online device whose name, serial number or type contains the query's value and uses it. */
	public String waitForDevice(String query, int timeout) {
		if (!begin("waitForDevice")) {
			return null;
		}
		String wanted = query.replaceAll(".*='(.*)'.*", "$1").toLowerCase();
		long end = System.currentTimeMillis() + timeout;
		do {
			for (Device d : DeviceManager.getInstance().getDevices()) {
				String key = (d.getFullName() + " " + d.getSerialNumber() + " " + d.getDeviceType()).toLowerCase();
				if (d.isOnline() && key.contains(wanted)) {
					device = d;
					return succeed("waitForDevice", d.getFullName());
				}
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		} while (System.currentTimeMillis() < end);
		fail("waitForDevice", new IllegalStateException("No device matches " + query));
		return null;
	}

	/** Names the device of this serial number; returns its name. */
	public String addDevice(String serialNumber, String deviceName) {
		if (!begin("addDevice")) {
			return null;
		}
		Device d = DeviceManager.getInstance().getDevice(serialNumber);
		if (d == null) {
			fail("addDevice", new IllegalArgumentException("No device with serial number " + serialNumber));
			return null;
		}
		d.setProperty("name", deviceName);
		return succeed("addDevice", deviceName);
	}

	public void removeDevice(String serialNumber) {
		if (!begin("removeDevice")) {
			return;
		}
		Device d = DeviceManager.getInstance().getDevice(serialNumber);
		if (d == null) {
			fail("removeDevice", new IllegalArgumentException("No device with serial number " + serialNumber));
			return;
		}
		if (d == device) {
			device = null;
		}
		DeviceManager.getInstance().removeDevice(d);
		succeed("removeDevice", "");
	}

	public String getDevicesInformation() {
		if (!begin("getDevicesInformation")) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<devices>\n");
		for (Device d : DeviceManager.getInstance().getDevices()) {
			sb.append("<device name=\"").append(d.getFullName()).append("\" serialnumber=\"").append(d.getSerialNumber())
					.append("\" os=\"").append(d.getDeviceType()).append("\" status=\"")
					.append(d.isOnline() ? "online" : "offline").append("\"/>\n");
		}
		return succeed("getDevicesInformation", sb.append("</devices>").toString());
	}

	/** Drops the device in use; the devices are taken from the device list again. */
	public void resetDeviceBridge() {
		if (!begin("resetDeviceBridge")) {
			return;
		}
		device = null;
		succeed("resetDeviceBridge", "");
	}

	/** A desktop window is used as a device of its title. */
	public void setApplicationTitle(String title) {
		setDevice(title);
	}

	public void setNetworkConditions(String profile) {
		if (begin("setNetworkConditions") && hasDevice("setNetworkConditions")) {
			device.setProperty("network.profile", profile);
			succeed("setNetworkConditions", "");
		}
	}

	public void setContext(String context) {
		if (begin("setContext") && hasDevice("setContext")) {
			device.setProperty("context", context);
			succeed("setContext", "");
		}
	}

	/**
	 * No element is looked up in this stub, so the click passes whether or not the element exists;
	 * the SeeTest client fails a click on an element it cannot find.
	 */
	public void click(String zone, String element, int index, int clickCount) {
		if (begin("click") && hasDevice("click")) {
			for (int i = 0; i < clickCount; i++) {
				device.highlight(zone, element, index, 0, true);
			}
			succeed("click", "");
		}
	}

	public void elementSendText(String zone, String element, int index, String text) {
		if (begin("elementSendText") && hasDevice("elementSendText")) {
			device.highlight(zone, element, index, 0, true);
			device.sendText(languageProperties.getProperty(text, text));
			device.setProperty(key(zone, element, index, "text"), text);
			succeed("elementSendText", "");
		}
	}

	/**
	 * Returns only text this client typed or set on the element, whereas the SeeTest client reads
	 * the element's text from the device screen.
	 */
	public String elementGetText(String zone, String element, int index) {
		return elementGetProperty(zone, element, index, "text");
	}

	/** The value a script set or typed on the element; an element never given one fails. */
	public String elementGetProperty(String zone, String element, int index, String property) {
		if (!begin("elementGetProperty") || !hasDevice("elementGetProperty")) {
			return null;
		}
		String value = device.getProperty(key(zone, element, index, property));
		if (value == null) {
			fail("elementGetProperty", new IllegalStateException("Element " + element + " has no " + property));
			return null;
		}
		return succeed("elementGetProperty", value);
	}

	public String elementSetProperty(String zone, String element, int index, String property, String value) {
		if (!begin("elementSetProperty") || !hasDevice("elementSetProperty")) {
			return null;
		}
		device.setProperty(key(zone, element, index, property), value);
		return succeed("elementSetProperty", value);
	}

	public void elementSwipe(String zone, String element, int index, String direction, int offset, int time) {
		if (begin("elementSwipe") && hasDevice("elementSwipe")) {
			device.highlight(zone, element, index, time, false);
			device.addLog("swipe " + direction + " offset " + offset + " in " + element);
			succeed("elementSwipe", "");
		}
	}

	public boolean elementListSelect(String listLocator, String elementLocator, int index, boolean click) {
		if (!begin("elementListSelect") || !hasDevice("elementListSelect")) {
			return false;
		}
		if (!found("elementListSelect", listLocator, elementLocator, index, 0)) {
			return false;
		}
		device.highlight(listLocator, elementLocator, index, 0, click);
		succeed("elementListSelect", "true");
		return true;
	}

	public void drag(String zone, String element, int index, int xOffset, int yOffset) {
		if (begin("drag") && hasDevice("drag")) {
			device.highlight(zone, element, index, 0, false);
			device.addLog("drag " + element + " by " + xOffset + "," + yOffset);
			succeed("drag", "");
		}
	}

	public void dragCoordinates(int x1, int y1, int x2, int y2, int time) {
		if (begin("dragCoordinates") && hasDevice("dragCoordinates")) {
			device.addLog("drag " + x1 + "," + y1 + " to " + x2 + "," + y2 + " in " + time + " ms");
			succeed("dragCoordinates", "");
		}
	}

	/**
	 * Like drag, dragCoordinates, pinch and closeKeyboard, this only adds a line to the device log
	 * in this stub, and no gesture reaches a screen; the SeeTest client performs the gesture on
	 * the device.
	 */
	public void swipe(String direction, int offset, int time) {
		if (begin("swipe") && hasDevice("swipe")) {
			device.addLog("swipe " + direction + " offset " + offset + " in " + time + " ms");
			succeed("swipe", "");
		}
	}

	public boolean swipeWhileNotFound(String direction, int offset, int swipeTime, String zone, String element,
			int elementIndex, int delay, int rounds, boolean click) {
		if (!begin("swipeWhileNotFound") || !hasDevice("swipeWhileNotFound")) {
			return false;
		}
		for (int round = 0; round < rounds && !isOnDevice(zone, element, elementIndex); round++) {
			device.addLog("swipe " + direction + " offset " + offset + " in " + swipeTime + " ms");
		}
		if (!found("swipeWhileNotFound", zone, element, elementIndex, 0)) {
			return false;
		}
		device.highlight(zone, element, elementIndex, delay, click);
		succeed("swipeWhileNotFound", "true");
		return true;
	}

	public boolean pinch(boolean inside, int x, int y, int radius) {
		if (!begin("pinch") || !hasDevice("pinch")) {
			return false;
		}
		device.addLog("pinch " + (inside ? "in" : "out") + " at " + x + "," + y + " radius " + radius);
		succeed("pinch", "true");
		return true;
	}

	public void closeKeyboard() {
		if (begin("closeKeyboard") && hasDevice("closeKeyboard")) {
			device.addLog("keyboard closed");
			succeed("closeKeyboard", "");
		}
	}

	/** The text typed on the device, one entry a line. */
	public String getText(String zone) {
		if (!begin("getText") || !hasDevice("getText")) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (String line : device.getLog().split("\n")) {
			if (line.contains("key ")) {
				sb.append(sb.length() == 0 ? "" : "\n").append(line.substring(line.indexOf("key ") + 4));
			}
		}
		return succeed("getText", sb.toString());
	}

	public void verifyElementFound(String zone, String element, int index) {
		if (begin("verifyElementFound") && hasDevice("verifyElementFound")
				&& found("verifyElementFound", zone, element, index, 0)) {
			device.highlight(zone, element, index, 0, false);
			succeed("verifyElementFound", "");
		}
	}

	public boolean waitForElement(String zone, String element, int index, int timeout) {
		if (!begin("waitForElement") || !hasDevice("waitForElement")) {
			return false;
		}
		if (!found("waitForElement", zone, element, index, timeout)) {
			return false;
		}
		device.highlight(zone, element, index, timeout, false);
		succeed("waitForElement", "true");
		return true;
	}

	/** Passes when the layout file exists in the project's layouts folder (or at its own path). */
	public boolean layoutTest(String layout) {
		if (!begin("layoutTest") || !hasDevice("layoutTest")) {
			return false;
		}
		File f = new File(layout);
		if (!f.isAbsolute() && projectBaseDirectory != null) {
			f = new File(new File(projectBaseDirectory, "layouts"), layout);
		}
		if (!f.isFile()) {
			fail("layoutTest", new IllegalArgumentException("No layout " + f));
			return false;
		}
		succeed("layoutTest", "true");
		return true;
	}

	public String hybridRunJavascript(String zone, String element, int index, String script) {
		return runNativeAPICall(zone, element, index, script);
	}

	public String run(String command) {
		if (!begin("run") || !hasDevice("run")) {
			return null;
		}
		return succeed("run", device.sendCommand(command, null, -1, false, 0, 0));
	}

	public String runNativeAPICall(String zone, String element, int index, String script) {
		if (!begin("runNativeAPICall") || !hasDevice("runNativeAPICall")) {
			return null;
		}
		device.highlight(zone, element, index, 0, false);
		return succeed("runNativeAPICall", device.sendCommand(script, element, index, false, 0, 0));
	}

	public void startMonitor(String packageName) {
		if (begin("startMonitor") && hasDevice("startMonitor")) {
			device.addLog("monitor " + packageName);
			succeed("startMonitor", "");
		}
	}

	/** The device's state: its name, orientation and installed applications, as XML. */
	public String getVisualDump(String type) {
		if (!begin("getVisualDump") || !hasDevice("getVisualDump")) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<dump type=\"" + type + "\" device=\"" + device.getFullName()
				+ "\" orientation=\"" + device.getOrientation().getName() + "\">\n");
		for (String app : device.getInstalledApps(false)) {
			sb.append("<application name=\"").append(app).append("\"/>\n");
		}
		return succeed("getVisualDump", sb.append("</dump>").toString());
	}

	private static String key(String zone, String element, int index, String property) {
		return zone + "/" + element + "/" + index + "." + property;
	}

	/** An element is on the device once a script typed on it or set one of its properties. */
	private boolean isOnDevice(String zone, String element, int index) {
		return device.hasPropertyStartingWith(key(zone, element, index, ""));
	}

	/** Looks for the element until the timeout (ms) has passed; fails the command when it is not there. */
	private boolean found(String command, String zone, String element, int index, int timeout) {
		long end = System.currentTimeMillis() + timeout;
		while (!isOnDevice(zone, element, index)) {
			if (System.currentTimeMillis() >= end) {
				fail(command, new IllegalStateException("Element " + element + " was not found in " + zone));
				return false;
			}
			ThreadUtils.sleep(100);
		}
		return true;
	}

	private File folder() {
		File f = reportFolder != null ? reportFolder : new File(System.getProperty("java.io.tmpdir"));
		f.mkdirs();
		return f;
	}

	/** Asks for the execution licence once; a refusal fails the command and is shown once. */
	private boolean begin(String command) {
		lastResult = new HashMap<>();
		if (!licensed) {
			licensed = LicenseManager.getInstance().acquire(LicenseFeature.EXECUTION, slot);
		}
		if (licensed) {
			return true;
		}
		LicenseError error = new LicenseError("The execution license is not available",
				"Running \"" + command + "\" needs the " + LicenseFeature.EXECUTION + " license feature");
		UiCallbacks callbacks = Headless.getCallbacks();
		if (callbacks != null && !licenseErrorShown) {
			licenseErrorShown = true;
			callbacks.showLicenseError(error);
		}
		fail(command, error);
		return false;
	}

	private boolean hasDevice(String command) {
		if (device != null) {
			return true;
		}
		fail(command, new IllegalStateException("No device is set"));
		return false;
	}

	/** Whether the report shows the device's screen after each passed step. */
	public void setShowPassImageInReport(boolean show) {
		showPassImageInReport = show;
	}

	private String succeed(String command, String text) {
		lastResult.put("status", Boolean.TRUE);
		lastResult.put("text", text);
		reportLines.add(command + ": passed" + (text.isEmpty() ? "" : " (" + text + ")") + passImage());
		return text;
	}

	/** Saves the device's screen beside the report and names the file, while a report is kept. */
	private String passImage() {
		if (!showPassImageInReport || reporterType == null || device == null) {
			return "";
		}
		File f = new File(folder(), "step_" + reportLines.size() + ".png");
		try {
			ImageIO.write(device.getScreenImage(), "PNG", f);
			return " [" + f.getName() + "]";
		} catch (IOException e) {
			return "";
		}
	}

	private void fail(String command, Exception e) {
		lastResult.put("status", Boolean.FALSE);
		lastResult.put("errorMessage", e.getMessage());
		lastResult.put("exception", e.getClass().getName());
		reportLines.add(command + ": failed (" + e.getMessage() + ")");
		log.warn(command + " failed: " + e.getMessage());
		if (throwExceptionOnFail) {
			throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
		}
	}
}
