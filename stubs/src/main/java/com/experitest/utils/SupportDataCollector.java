// Stand-in for the maker's utils library: writes a support-data zip of what it is given: the problem
// description, the program's logs, and on request the app, the device's log, settings and project list.
package com.experitest.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.experitest.common.AppPaths;
import com.experitest.common.Environment;
import com.experitest.config.ExperitestFlags;
import com.experitest.device.Device;

public class SupportDataCollector {

	private SupportDataCollector() {
	}

	/**
	 * Writes the zip; a cancel through the monitor stops and deletes it.
	 *
	 * @param collectExtra adds the Java system properties
	 * @param appFile added when not null
	 * @param device its log (deviceData) and a page of it (htmlReport) are added when not null
	 */
	public static void collect(boolean collectExtra, File zipFile, File appFile, Device device, String scenario,
			String expected, String actual, ProgressMonitor progress, boolean cloudData, boolean projectData,
			boolean deviceData, boolean htmlReport) throws IOException {
		List<File> logs = new ArrayList<>();
		File[] logFiles = AppPaths.getLogsFolder().listFiles();
		if (logFiles != null) {
			for (File f : logFiles) {
				if (f.isFile()) {
					logs.add(f);
				}
			}
		}
		int steps = 6 + logs.size();
		int step = 0;
		progress.setRange(0, steps);
		boolean cancelled = false;
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
			text(zip, "description.txt", "Product: " + ExperitestFlags.pname + " " + ExperitestFlags.getVersion()
					+ "\nOS: " + System.getProperty("os.name") + " " + System.getProperty("os.version") + "\nJava: "
					+ System.getProperty("java.version") + "\n\nScenario:\n" + scenario + "\n\nExpected:\n" + expected
					+ "\n\nActual:\n" + actual + "\n");
			progress.setProgress(++step);
			for (File f : logs) {
				if (progress.isCancelled()) {
					cancelled = true;
					break;
				}
				file(zip, "logs/" + f.getName(), f);
				progress.setProgress(++step);
			}
			if (!cancelled && collectExtra) {
				StringBuilder sb = new StringBuilder();
				for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
					sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
				}
				text(zip, "system.properties", sb.toString());
			}
			progress.setProgress(++step);
			if (!cancelled && appFile != null && appFile.isFile()) {
				file(zip, "app/" + appFile.getName(), appFile);
			}
			progress.setProgress(++step);
			if (!cancelled && device != null && deviceData) {
				text(zip, "device/" + device.getDeviceInfo().getSerialNumber() + ".log", device.getLog());
			}
			if (!cancelled && device != null && htmlReport) {
				StringBuilder sb = new StringBuilder("<html><body><h1>").append(escape(device.getFullName())).append("</h1><pre>");
				sb.append(escape(device.getLog())).append("</pre></body></html>\n");
				text(zip, "device/report.html", sb.toString());
			}
			progress.setProgress(++step);
			File config = new File(AppPaths.getBaseDir(), "config.properties");
			if (!cancelled && cloudData && config.isFile()) {
				file(zip, "settings/config.properties", config);
			}
			progress.setProgress(++step);
			if (!cancelled && projectData) {
				StringBuilder sb = new StringBuilder();
				File[] projects = Environment.getDefaultDirectory().listFiles();
				if (projects != null) {
					for (File p : projects) {
						sb.append(p.getName()).append('\n');
					}
				}
				text(zip, "projects.txt", sb.toString());
			}
			progress.setProgress(++step);
		}
		if (cancelled) {
			zipFile.delete();
		}
	}

	private static void text(ZipOutputStream zip, String name, String text) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	private static void file(ZipOutputStream zip, String name, File f) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		OutputStream out = zip;
		Files.copy(f.toPath(), out);
		zip.closeEntry();
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;");
	}
}
