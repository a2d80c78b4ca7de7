// Stand-in for the maker's iOS agent: records what is done on the iOS devices (the clicks and keys in
// their logs) and plays it back or saves it.
package com.experitest.image.agent.appiphone;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IphoneRecorder {
    private static final IphoneRecorder instance = new IphoneRecorder();

    /** Log length of each iOS device when the recording started. */
    private final Map<String, Integer> start = new HashMap<>();

    public static IphoneRecorder getInstance() {
        return instance;
    }

    public synchronized void startRecording() {
        start.clear();
        for (Device d : DeviceManager.getInstance().getDevices()) {
            if (d.getDeviceInfo().getDeviceType().isIos()) {
                start.put(d.getDeviceInfo().getSerialNumber(), lines(d).size());
            }
        }
    }

    private static List<String> lines(Device d) {
        List<String> lines = new ArrayList<>();
        for (String l : d.getLog().split("\\R")) {
            if (!l.isEmpty()) {
                lines.add(l);
            }
        }
        return lines;
    }

    /** The clicks and keys logged on the device since the recording started, without their times. */
    private synchronized List<String> recorded(Device d) {
        List<String> steps = new ArrayList<>();
        Integer from = start.get(d.getDeviceInfo().getSerialNumber());
        if (from == null) {
            return steps;
        }
        List<String> lines = lines(d);
        for (String l : lines.subList(Math.min(from, lines.size()), lines.size())) {
            String step = l.substring(l.indexOf(' ') + 1);
            if (step.startsWith("click ") || step.startsWith("key ")) {
                steps.add(step);
            }
        }
        return steps;
    }

    /** Plays the recording (its lines, or when null the steps recorded on the device) on the device. */
    public void playRecording(List<String> recording, String deviceId) throws IOException {
        Device d = DeviceManager.getInstance().getDevice(deviceId);
        if (d == null) {
            throw new IOException("No device " + deviceId);
        }
        for (String step : recording != null ? recording : recorded(d)) {
            if (step.startsWith("click ")) {
                String[] xy = step.substring(6).split(",");
                d.click(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
            } else if (step.startsWith("key ")) {
                d.sendText(step.substring(4));
            }
        }
    }

    /** Writes the steps recorded on each iOS device, one a line after a "device SERIAL" line. */
    public void saveRecording(File file) throws IOException {
        List<String> out = new ArrayList<>();
        for (Device d : DeviceManager.getInstance().getDevices()) {
            List<String> steps = recorded(d);
            if (!steps.isEmpty()) {
                out.add("device " + d.getDeviceInfo().getSerialNumber());
                out.addAll(steps);
            }
        }
        Files.write(file.toPath(), out, StandardCharsets.UTF_8);
    }
}
