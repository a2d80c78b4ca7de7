// Stand-in for the maker's device library: records the steps of opening a device with their results.
package com.experitest.device;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class StepReporter {
    private static final Logger log = Logger.getLogger(StepReporter.class);
    private final DeviceType deviceType;
    private final List<String> steps = new ArrayList<>();

    public StepReporter(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void startStep(String step) {
        add(step + ": started");
    }

    public void passStep(String step, String result) {
        add(step + ": " + result);
    }

    public void passStepWithValue(String step, String result, String value) {
        add(step + ": " + result + " (" + value + ")");
    }

    public void failStep(String step, String result, Throwable cause) {
        add(step + ": " + result + (cause != null ? " - " + cause.getMessage() : ""));
    }

    private synchronized void add(String line) {
        steps.add(line);
        log.info(deviceType + " " + line);
    }
}
