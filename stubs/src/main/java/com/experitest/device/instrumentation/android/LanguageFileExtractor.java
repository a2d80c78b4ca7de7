// Stand-in for the maker's device library: takes the language files out of an Android app.
package com.experitest.device.instrumentation.android;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LanguageFileExtractor {
    /**
     * Copies the string resources of the .apk (res/values[-QUALIFIERS]/strings.xml) into the
     * folder, each under its values folder's name; with zones, the images of its res/drawable
     * folders come too.
     */
    public static void extract(File apk, File target, boolean zones) throws IOException {
        try (ZipFile zip = new ZipFile(apk)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (name.matches("res/values[^/]*/strings\\.xml")
                        || zones && name.matches("(?i)res/drawable[^/]*/[^/]+\\.(png|jpg|jpeg)")) {
                    File out = new File(target, name.substring("res/".length()));
                    out.getParentFile().mkdirs();
                    Files.copy(zip.getInputStream(e), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
