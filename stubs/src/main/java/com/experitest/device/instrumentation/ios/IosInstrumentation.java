// Stand-in for the maker's device library: works on iOS apps (.ipa archives and .app bundles): reads
// their Info.plist and entitlements, takes out their language files, and writes them again with a
// provisioning profile of the profile manager embedded (no Apple code signing is done here).
package com.experitest.device.instrumentation.ios;

import com.experitest.device.ios.profile.Plist;
import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.ProvisioningProfile;
import com.experitest.device.ios.profile.ProvisionProfileParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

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

    /** Writes the .ipa again into out, with the profile of that UUID embedded in place of the app's one. */
    public static void resign(File ipa, String profileUuid, File out, int timeoutSeconds) {
        rewrite(ipa, profileUuid, out, null, null, timeoutSeconds);
    }

    /** Writes the .ipa again into out with the profile embedded and the instrumentation marker entry added. */
    public static void instrument(File ipa, String profileUuid, File out, boolean basic, int timeoutSeconds) {
        rewrite(ipa, profileUuid, out, INSTRUMENTED, ("profile=" + profileUuid + "\nbasic=" + basic + "\n").getBytes(),
                timeoutSeconds);
    }

    /** The marker entry of an instrumented app, inside its bundle. */
    private static final String INSTRUMENTED = "instrumentation.properties";

    private static void rewrite(File ipa, String profileUuid, File out, String extraName, byte[] extra, int timeoutSeconds) {
        long deadline = System.currentTimeMillis() + timeoutSeconds * 1000L;
        byte[] profile = null;
        for (ProvisioningProfile p : ProfileManager.getInstance().getProfiles()) {
            if (p.getUuid() != null && p.getUuid().equalsIgnoreCase(profileUuid)) {
                try {
                    profile = Files.readAllBytes(new File(p.getFilePath()).toPath());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        if (profile == null) {
            throw new IllegalArgumentException("No provisioning profile with the UUID " + profileUuid);
        }
        Pattern bundle = Pattern.compile("(Payload/[^/]+\\.app/).*");
        String app = null;
        try (ZipFile zip = new ZipFile(ipa); ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(out))) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IOException("Timed out writing " + out);
                }
                Matcher m = bundle.matcher(e.getName());
                if (app == null && m.matches()) {
                    app = m.group(1);
                }
                if (e.getName().equals(app + "embedded.mobileprovision") || e.getName().equals(app + extraName)) {
                    continue;
                }
                zout.putNextEntry(new ZipEntry(e.getName()));
                zip.getInputStream(e).transferTo(zout);
                zout.closeEntry();
            }
            if (app == null) {
                throw new IOException(ipa.getName() + " holds no Payload/NAME.app");
            }
            zout.putNextEntry(new ZipEntry(app + "embedded.mobileprovision"));
            zout.write(profile);
            zout.closeEntry();
            if (extraName != null) {
                zout.putNextEntry(new ZipEntry(app + extraName));
                zout.write(extra);
                zout.closeEntry();
            }
        } catch (IOException e) {
            out.delete();
            throw new UncheckedIOException(e);
        }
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
