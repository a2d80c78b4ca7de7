// Stand-in for the maker's device library: a device enablement file (DEF), a zip archive holding one .p12 signing identity, one .mobileprovision profile and, in an entry named "password", the identity's password.
package com.experitest.device.instrumentation.ios;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DeviceEnableFile {
    private final File file;
    private File certificateFile;
    private File provisionFile;
    private String password;

    public DeviceEnableFile(File file) {
        this.file = file;
    }

    /** Extracts the identity and the profile to temporary files; fails when either is missing. */
    public void load() throws IOException {
        certificateFile = null;
        provisionFile = null;
        password = "";
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.isDirectory()) {
                    continue;
                }
                String name = new File(entry.getName()).getName();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                if (name.endsWith(".p12")) {
                    certificateFile = extract(name, out.toByteArray());
                } else if (name.endsWith(".mobileprovision")) {
                    provisionFile = extract(name, out.toByteArray());
                } else if (name.equals("password")) {
                    password = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
                }
            }
        }
        if (certificateFile == null || provisionFile == null) {
            throw new IOException(file + " holds no .p12 identity or no .mobileprovision profile");
        }
    }

    private static File extract(String name, byte[] data) throws IOException {
        File tmp = File.createTempFile("def", "-" + name);
        tmp.deleteOnExit();
        Files.write(tmp.toPath(), data);
        return tmp;
    }

    public File getCertificateFile() {
        return certificateFile;
    }

    public File getProvisionFile() {
        return provisionFile;
    }

    public String getPassword() {
        return password;
    }
}
