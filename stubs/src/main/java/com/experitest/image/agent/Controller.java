// Stand-in for the maker's automation engine: runs script commands in process, through the automation
// client (com.experitest.client.Client) on the stand-in devices, and answers each command with its
// result map ("status", "text", "errorMessage", "exception").
package com.experitest.image.agent;

import com.experitest.client.Client;
import com.experitest.client.Configuration;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Controller {

    /** The studio's user interface, set once at start. */
    public static StudioControllerUI controllerUI;

    private static volatile boolean stop;

    private final String clientId;
    private final Client client = Client.configure(new Configuration());

    public Controller(String clientId) {
        this.clientId = clientId;
        client.setThrowExceptionOnFail(false);
    }

    /** Stops every run: while set, each command's answer is a failure. */
    public static void setStop(boolean value) {
        stop = value;
    }

    /** Cuts a long message to at most maxLength characters, ending the cut text with "...". */
    public static String handleLongExceStr(String message, int maxLength) {
        if (message == null || message.length() <= maxLength) {
            return message;
        }
        return message.substring(0, Math.max(0, maxLength - 3)) + "...";
    }

    /** Readies the client for the next command: a failing command answers with its result map. */
    public void initCommandParams() {
        client.setThrowExceptionOnFail(false);
    }

    public void setShowPassImageInReport(boolean show) {
        client.setShowPassImageInReport(show);
    }

    public Map<String, Object> setReporter(String type, String directory, String testName) {
        client.setReporter(type, directory, testName);
        Map<String, Object> result = result();
        // A refused reporter starts no report: its text, the report folder, is empty.
        result.putIfAbsent("text", "");
        return result;
    }

    private Map<String, Object> result() {
        Map<String, Object> result = new HashMap<>(client.getLastCommandResultMap());
        if (stop) {
            result.put("status", Boolean.FALSE);
            result.put("errorMessage", "The run of " + clientId + " was stopped");
        }
        return result;
    }

    public Map<String, Object> setProjectBaseDirectory(String projectBaseDirectory) {
        client.setProjectBaseDirectory(projectBaseDirectory);
        return result();
    }

    public Map<String, Object> setLanguagePropertiesFile(String path) throws IOException {
        client.setLanguagePropertiesFile(path);
        return result();
    }

    public Map<String, Object> setDevice(String name) {
        client.setDevice(name);
        return result();
    }

    public Map<String, Object> release() {
        client.release();
        return result();
    }

    public Map<String, Object> getConnectedDevices() {
        client.getConnectedDevices();
        return result();
    }

    public Map<String, Object> sleep(int time) {
        client.sleep(time);
        return result();
    }

    public Map<String, Object> sendText(String text) {
        client.sendText(text);
        return result();
    }

    public Map<String, Object> clickCoordinate(int x, int y, int clickCount) {
        client.clickCoordinate(x, y, clickCount);
        return result();
    }

    public Map<String, Object> launch(String activityURL, boolean instrument, boolean stopIfRunning) {
        client.launch(activityURL, instrument, stopIfRunning);
        return result();
    }

    public Map<String, Object> install(String path, boolean instrument, boolean keepData) {
        client.install(path, instrument, keepData);
        return result();
    }

    public Map<String, Object> uninstall(String application) {
        client.uninstall(application);
        return result();
    }

    public Map<String, Object> deviceAction(String action) {
        client.deviceAction(action);
        return result();
    }

    public Map<String, Object> capture() {
        client.capture();
        return result();
    }

    public Map<String, Object> startVideoRecord() {
        client.startVideoRecord();
        return result();
    }

    public Map<String, Object> stopVideoRecord() {
        client.stopVideoRecord();
        return result();
    }

    public Map<String, Object> getMonitorsData(String csvFilePath) {
        client.getMonitorsData(csvFilePath);
        return result();
    }

    public Map<String, Object> generateReport() {
        client.generateReport();
        return result();
    }

    public Map<String, Object> waitForDevice(String query, int timeout) {
        client.waitForDevice(query, timeout);
        return result();
    }

    public Map<String, Object> addDevice(String serialNumber, String deviceName) {
        client.addDevice(serialNumber, deviceName);
        return result();
    }

    public Map<String, Object> removeDevice(String serialNumber) {
        client.removeDevice(serialNumber);
        return result();
    }

    public Map<String, Object> getDevicesInformation() {
        client.getDevicesInformation();
        return result();
    }

    public Map<String, Object> resetDeviceBridge() {
        client.resetDeviceBridge();
        return result();
    }

    public Map<String, Object> setApplicationTitle(String title) {
        client.setApplicationTitle(title);
        return result();
    }

    public Map<String, Object> setNetworkConditions(String profile) {
        client.setNetworkConditions(profile);
        return result();
    }

    public Map<String, Object> setContext(String context) {
        client.setContext(context);
        return result();
    }

    public Map<String, Object> click(String zone, String element, int index, int clickCount) {
        client.click(zone, element, index, clickCount);
        return result();
    }

    public Map<String, Object> elementSendText(String zone, String element, int index, String text) {
        client.elementSendText(zone, element, index, text);
        return result();
    }

    public Map<String, Object> elementGetText(String zone, String element, int index) {
        client.elementGetText(zone, element, index);
        return result();
    }

    public Map<String, Object> elementGetProperty(String zone, String element, int index, String property) {
        client.elementGetProperty(zone, element, index, property);
        return result();
    }

    public Map<String, Object> elementSetProperty(String zone, String element, int index, String property, String value) {
        client.elementSetProperty(zone, element, index, property, value);
        return result();
    }

    public Map<String, Object> elementSwipe(String zone, String element, int index, String direction, int offset, int time) {
        client.elementSwipe(zone, element, index, direction, offset, time);
        return result();
    }

    public Map<String, Object> elementListSelect(String listLocator, String elementLocator, int index, boolean click) {
        client.elementListSelect(listLocator, elementLocator, index, click);
        return result();
    }

    public Map<String, Object> drag(String zone, String element, int index, int xOffset, int yOffset) {
        client.drag(zone, element, index, xOffset, yOffset);
        return result();
    }

    public Map<String, Object> dragCoordinates(int x1, int y1, int x2, int y2, int time) {
        client.dragCoordinates(x1, y1, x2, y2, time);
        return result();
    }

    public Map<String, Object> swipe(String direction, int offset, int time) {
        client.swipe(direction, offset, time);
        return result();
    }

    public Map<String, Object> swipeWhileNotFound(String direction, int offset, int swipeTime, String zone, String element,
			int elementIndex, int delay, int rounds, boolean click) {
        client.swipeWhileNotFound(direction, offset, swipeTime, zone, element, elementIndex, delay, rounds, click);
        return result();
    }

    public Map<String, Object> pinch(boolean inside, int x, int y, int radius) {
        client.pinch(inside, x, y, radius);
        return result();
    }

    public Map<String, Object> closeKeyboard() {
        client.closeKeyboard();
        return result();
    }

    public Map<String, Object> getText(String zone) {
        client.getText(zone);
        return result();
    }

    public Map<String, Object> verifyElementFound(String zone, String element, int index) {
        client.verifyElementFound(zone, element, index);
        return result();
    }

    public Map<String, Object> waitForElement(String zone, String element, int index, int timeout) {
        client.waitForElement(zone, element, index, timeout);
        return result();
    }

    public Map<String, Object> layoutTest(String layout) {
        client.layoutTest(layout);
        return result();
    }

    public Map<String, Object> hybridRunJavascript(String zone, String element, int index, String script) {
        client.hybridRunJavascript(zone, element, index, script);
        return result();
    }

    public Map<String, Object> run(String command) {
        client.run(command);
        return result();
    }

    public Map<String, Object> runNativeAPICall(String zone, String element, int index, String script) {
        client.runNativeAPICall(zone, element, index, script);
        return result();
    }

    public Map<String, Object> startMonitor(String packageName) {
        client.startMonitor(packageName);
        return result();
    }

    public Map<String, Object> getVisualDump(String type) {
        client.getVisualDump(type);
        return result();
    }
}
