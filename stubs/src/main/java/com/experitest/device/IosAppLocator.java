// Stand-in for the maker's device library: finds the app bundle in an unpacked iOS app archive.
package com.experitest.device;

import java.io.File;
import java.io.FileNotFoundException;

public class IosAppLocator {
    /** The first "*.app" folder under the folder (Payload/NAME.app in an .ipa). */
    public static File findApp(File folder) throws FileNotFoundException {
        File app = search(folder);
        if (app == null) {
            throw new FileNotFoundException("No .app bundle in " + folder);
        }
        return app;
    }

    private static File search(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            if (child.isDirectory() && child.getName().endsWith(".app")) {
                return child;
            }
        }
        for (File child : children) {
            File found = child.isDirectory() ? search(child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
