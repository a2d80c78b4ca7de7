// Stand-in for the maker's device library: works on iOS apps (.ipa archives and .app bundles): reads
// their Info.plist and entitlements, takes out their language files.
package com.experitest.device.instrumentation.ios;

import com.experitest.device.ios.profile.Plist;
import com.experitest.device.ios.profile.ProvisionProfileParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class IosInstrumentation {
    /**
     * Copies the language files of an app bundle (each NAME.lproj folder's .strings files) into the
     * folder; with zones, the localized images of each .lproj come too.
     */
    public static void extractLanguageFiles(File app, File target, boolean zones) throws IOException {
        File[] lprojs = app.listFiles(f -> f.isDirectory() && f.getName().endsWith(".lproj"));
        if (lprojs == null) {
            throw new IOException(app + " is not an app bundle");
        }
        for (File lproj : lprojs) {
            File[] files = lproj.listFiles(f -> f.isFile() && (f.getName().endsWith(".strings")
                    || zones && f.getName().matches("(?i).*\\.(png|jpg|jpeg)$")));
            if (files == null || files.length == 0) {
                continue;
            }
            File out = new File(target, lproj.getName());
            out.mkdirs();
            for (File f : files) {
                Files.copy(f.toPath(), new File(out, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The entries of the app's Info.plist (Payload/NAME.app/Info.plist in the .ipa). */
    public static Map<String, String> getAppInfo(File ipa) {
        Map<String, String> info = new LinkedHashMap<>();
        Object plist = parse(entry(ipa, "Info.plist"));
        if (plist instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) plist).entrySet()) {
                info.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return info;
    }

    /** The entitlements of the provisioning profile embedded in the app, one "key = value" a line. */
    public static String getEntitlements(File ipa) {
        byte[] profile = entry(ipa, "embedded.mobileprovision");
        StringBuilder sb = new StringBuilder();
        try {
            File tmp = File.createTempFile("embedded", ".mobileprovision");
            try {
                Files.write(tmp.toPath(), profile);
                for (Map.Entry<String, Object> e : new ProvisionProfileParser(tmp).entitlements().entrySet()) {
                    sb.append(e.getKey()).append(" = ").append(e.getValue()).append('\n');
                }
            } finally {
                tmp.delete();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return sb.toString();
    }

    private static Object parse(byte[] data) {
        try {
            return Plist.parse(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A file right inside the app bundle of an .ipa. */
    private static byte[] entry(File ipa, String name) {
        Pattern path = Pattern.compile("Payload/[^/]+\\.app/" + Pattern.quote(name));
        try (ZipFile zip = new ZipFile(ipa)) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                if (path.matcher(e.getName()).matches()) {
                    return zip.getInputStream(e).readAllBytes();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new UncheckedIOException(new IOException(ipa.getName() + " has no " + name));
    }
}
