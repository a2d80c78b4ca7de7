// Stand-in for the maker's device library: the apps registered for instrumentation, each with the
// provisioning profile an iOS app was signed with.
package com.experitest.device.instrumentation;

import com.experitest.image.deviceactions.apps.AppPackage;

import java.io.FileNotFoundException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppInstrumentation {
    private static final Map<String, String> registered = new ConcurrentHashMap<>();

    /** Registers an imported app; its file must be there. */
    public static void register(AppPackage app) throws FileNotFoundException {
        register(app, "");
    }

    /** Registers an app with the profile it was signed with. */
    public static void register(AppPackage app, String profile) throws FileNotFoundException {
        if (app == null || app.getFile() == null || !app.getFile().isFile()) {
            throw new FileNotFoundException("The application file of " + (app == null ? null : app.getKey()) + " is missing");
        }
        registered.put(app.getKey(), profile);
    }
}
