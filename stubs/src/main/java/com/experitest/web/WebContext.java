// Stand-in for the maker's web automation library: the page context of a device's web view, where
// console scripts run. The stand-in devices have no script engine, so a run reports that as its failure.
package com.experitest.web;

import java.io.IOException;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import com.experitest.device.Device;

public class WebContext {

	private final Device device;
	private final Map<String, Object> scriptContext = new LinkedHashMap<>();

	public WebContext(Device device) {
		this.device = device;
	}

	public Device getDevice() {
		return device;
	}

	/** Names and values given to scripts as variables. */
	public Map<String, Object> getScriptContext() {
		return scriptContext;
	}

	/** Runs the script on the page; the answer is read with JSResult.createJSResult. */
	public String runJavaScript(String script, long timeout) {
		Properties answer = new Properties();
		answer.setProperty("succeed", "false");
		answer.setProperty("result", "");
		answer.setProperty("message", (device == null ? "No device" : device.getFullName())
				+ " has no script engine to run the script on its page");
		answer.setProperty("consoleLog", "");
		if (device != null) {
			device.addLog("javascript (" + script.length() + " characters) not run");
		}
		StringWriter w = new StringWriter();
		try {
			answer.store(w, null);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return w.toString();
	}
}
