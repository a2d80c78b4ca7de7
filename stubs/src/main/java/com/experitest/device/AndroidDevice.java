// Stand-in for the maker's device library: an Android device of the stand-in host. Its shell
// answers from the device's state, and it can record and replay the clicks and keys it takes.
package com.experitest.device;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

public class AndroidDevice extends Device implements MonitoredDevice {
    private final EventCollector eventCollector = new EventCollector();

    public AndroidDevice(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    /** Opens the shell connection (adb) to the device. */
    public void connect() {
        if (!isOnline()) {
            throw new IllegalStateException(getFullName() + " is " + getType().getDisplayName());
        }
        addLog("adb connected");
    }

    /** Runs a shell command on the device; the answer comes from the device's state. */
    public String executeShellCommand(String command, int timeout) {
        addLog("shell " + command);
        StringBuilder out = new StringBuilder();
        String cmd = command.trim();
        if (cmd.startsWith("pm list packages")) {
            for (String app : apps.keySet()) {
                out.append("package:/data/app/").append(app).append("-1.apk=").append(app).append('\n');
            }
        } else if (cmd.startsWith("dumpsys activity activities")) {
            if (foregroundApp != null) {
                out.append("mResumedActivity: ").append(foregroundApp).append("/.MainActivity\n");
            }
            for (String app : runningApps) {
                out.append("realActivity=").append(app).append("/.MainActivity\n");
            }
        } else if (cmd.startsWith("getprop ")) {
            String value = getProperty(cmd.substring("getprop ".length()).trim());
            out.append(value != null ? value : "").append('\n');
        } else {
            out.append("/system/bin/sh: ").append(cmd.split("\\s+")[0]).append(": not found\n");
        }
        return out.toString();
    }

    /** Copies a file of the device (an installed app's /data/app/NAME-1.apk) into a local folder. */
    public File pullFile(String remotePath, String localFolder) {
        String name = remotePath.substring(remotePath.lastIndexOf('/') + 1);
        for (Map.Entry<String, String> app : apps.entrySet()) {
            if (name.equals(app.getKey() + "-1.apk") && app.getValue() != null && new File(app.getValue()).isFile()) {
                File target = new File(localFolder, name);
                try {
                    Files.copy(new File(app.getValue()).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                addLog("pull " + remotePath);
                return target;
            }
        }
        throw new UncheckedIOException(new IOException(remotePath + " is not on " + getFullName()));
    }

    /** Records the clicks and keys the device takes until the collector is stopped. */
    public void collectEvents() {
        eventCollector.collect();
    }

    public EventCollector getEventCollector() {
        return eventCollector;
    }

    /** Replays a recorded script (one "click x,y" or "key text" a line), pushed to the given folder. */
    public void playEvents(String script, String folder) {
        addLog("push events to " + folder);
        for (String line : script.split("\\R")) {
            if (line.startsWith("click ")) {
                String[] xy = line.substring(6).split(",");
                click(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
            } else if (line.startsWith("key ")) {
                sendText(line.substring(4));
            }
        }
    }

    @Override
    protected void onInput(String event) {
        eventCollector.add(event);
    }

    /** Collects the device's input events while recording. */
    public static class EventCollector {
        private final StringBuilder script = new StringBuilder();
        private boolean collecting;

        synchronized void collect() {
            script.setLength(0);
            collecting = true;
            while (collecting) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    collecting = false;
                }
            }
        }

        synchronized void add(String event) {
            if (collecting) {
                script.append(event).append('\n');
            }
        }

        /** Ends the recording and gives the recorded script. */
        public synchronized String stopCollecting() {
            collecting = false;
            notifyAll();
            return script.toString();
        }
    }
}
