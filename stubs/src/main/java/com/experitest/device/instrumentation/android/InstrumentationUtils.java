// Stand-in for the maker's device library: instruments Android apps.
package com.experitest.device.instrumentation.android;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class InstrumentationUtils {
    private static final String MARKER = "assets/instrumentation.properties";

    /**
     * Writes an instrumented copy of the .apk into a new temporary file: every entry of the app,
     * and the marker entry holding the options it was instrumented with.
     */
    public static File instrument(File apk, boolean keepResources, boolean camera, boolean webView, boolean sign)
            throws IOException {
        File out = File.createTempFile("instrumented", ".apk");
        try (ZipFile zip = new ZipFile(apk); ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(out))) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.getName().equals(MARKER) || !keepResources && e.getName().startsWith("res/")) {
                    continue;
                }
                zout.putNextEntry(new ZipEntry(e.getName()));
                zip.getInputStream(e).transferTo(zout);
                zout.closeEntry();
            }
            zout.putNextEntry(new ZipEntry(MARKER));
            zout.write(("camera=" + camera + "\nwebView=" + webView + "\nsigned=" + sign + "\n").getBytes("UTF-8"));
            zout.closeEntry();
        } catch (IOException e) {
            out.delete();
            throw e;
        }
        return out;
    }
}
