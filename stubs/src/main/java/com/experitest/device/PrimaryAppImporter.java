// Stand-in for the maker's device library: imports the studio's primary bundled apps at first start,
// copying the app files of the folder named by the system property "talberen.apps.primary" into the
// applications folder under "talberen.home", each with the "<file>.properties" the studio reads.
package com.experitest.device;

import com.experitest.common.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Properties;

import org.apache.log4j.Logger;

public class PrimaryAppImporter {

    private static final Logger log = Logger.getLogger(PrimaryAppImporter.class);

    public static void importApps() {
        importFrom("talberen.apps.primary");
    }

    /** Copies each file of the folder the property names into the applications folder. */
    static void importFrom(String property) {
        String source = System.getProperty(property);
        File[] files = source == null ? null : new File(source).listFiles(File::isFile);
        if (files == null) {
            log.info("No bundled apps to import: " + property + " names no folder");
            return;
        }
        Arrays.sort(files);
        File folder = new File(AppPaths.getBaseDir(), "applications");
        folder.mkdirs();
        long id = System.currentTimeMillis();
        for (File file : files) {
            String name = file.getName();
            String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
            Properties properties = new Properties();
            properties.setProperty("id", String.valueOf(id++));
            properties.setProperty("name", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            properties.setProperty("package", properties.getProperty("name"));
            properties.setProperty("device.type", "apk".equals(extension) ? "ANDROID" : "ipa".equals(extension) ? "IOS" : "NONE");
            properties.setProperty("upload.time", String.valueOf(System.currentTimeMillis()));
            try {
                Files.copy(file.toPath(), new File(folder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
                try (OutputStream out = new FileOutputStream(new File(folder, name + ".properties"))) {
                    properties.store(out, null);
                }
                log.info("Imported bundled app " + name);
            } catch (IOException e) {
                log.warn("Cannot import bundled app " + file + ": " + e.getMessage());
            }
        }
    }
}
