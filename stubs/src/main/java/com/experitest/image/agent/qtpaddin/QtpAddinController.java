// Stand-in for the maker's UFT add-in: its controller. It would record steps for UFT while UFT records;
// no UFT host is present here, so it never records, and its requests to open the studio's windows are
// logged for the host.
package com.experitest.image.agent.qtpaddin;

import com.experitest.device.Device;
import com.experitest.image.agent.qtpaddin.record.Arg;

import java.util.List;

import org.apache.log4j.Logger;

public class QtpAddinController {
    private static final Logger log = Logger.getLogger(QtpAddinController.class);
    private static QtpAddinController instance;

    public static synchronized QtpAddinController getInstance() {
        if (instance == null) {
            instance = new QtpAddinController();
        }
        return instance;
    }

    /** Whether UFT is recording now: never, with no UFT host. */
    public boolean recording() {
        return false;
    }

    public static void recordDeviceStep(Device device, String method, List<Arg> args) {
        throw new IllegalStateException("UFT is not recording");
    }

    public static void recordAppStep(Object app, String method, List<Arg> args) {
        throw new IllegalStateException("UFT is not recording");
    }

    private static void request(String window) {
        log.info("UFT add-in: open " + window + " requested; no UFT host is present");
    }

    public static void innerOpenApplicationManager() {
        request("the application manager");
    }

    public static void innerOpenDeviceManager() {
        request("the device manager");
    }

    public static void innerOpenIosSignConfig() {
        request("the iOS signing configuration");
    }

    public static void innerOpenLicManager() {
        request("the licence manager");
    }
}
