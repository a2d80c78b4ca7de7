// Refusing licence stand-in (the maker's licence client library): the licence itself; none is ever active and every activation is refused.
package com.experitest.licenseutil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class LicenseManager2 {
    public static final String LS = System.lineSeparator();

    private static final Logger _log = Logger.getLogger(LicenseManager2.class);
    private static final LicenseManager2 instance = new LicenseManager2();

    private static File licenseFile;
    private boolean online = true;

    public static LicenseManager2 getInstance() {
        return instance;
    }

    /** Makes sure the folder of the licence file exists and takes it as the file to write. */
    public static synchronized void prepareLicenseFile(File file) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs())
            throw new IOException("Cannot create " + dir);
        licenseFile = file;
    }

    /** Activation by key: refused. */
    public void activate(Registration registration) {
        if (registration.key == null || registration.key.trim().isEmpty())
            throw new RegistrationCanceled("No license key was given for " + registration.email);
        throw refused("Activation of license key " + registration.key + " was refused",
                "Registration of " + registration.firstName + " " + registration.surname + " <" + registration.email + ">");
    }

    /** Activation by licence file: refused. */
    public void activateFile(File file) {
        throw refused("Activation of license file " + file.getName() + " was refused", file.getAbsolutePath());
    }

    /** Writes the active licence to the licence file; there is none to write. */
    public void persist() {
        throw refused("No license is active", "Nothing to write to " + licenseFile);
    }

    /** Looks for a licence again, on the licence server when online, else in the licence file: none is found. */
    public void reloadLicense() {
        throw refused("No valid license was found", reason());
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /** What the licence information shows of the licence held: none. */
    public Properties getLicenseProperties() {
        Properties p = new Properties();
        p.setProperty("status", isLicenseActive() ? "active" : "no license");
        p.setProperty("floating", String.valueOf(isFloatingLicense()));
        p.setProperty("mode", online ? "online" : "offline");
        p.setProperty("file", licenseFile == null ? "none" : licenseFile.getPath());
        p.setProperty("version", getVersion());
        return p;
    }

    /** The licence text: why no licence is held. */
    public String getLicenseText() {
        return "No valid license was found: " + reason();
    }

    private String reason() {
        return online ? "the license server refused the license request"
                : licenseFile == null ? "no license file was imported" : "no license in " + licenseFile;
    }

    /** The host the licence is held from; no licence is held. */
    public String getHost() {
        throw refused("No license is active", "No license server holds a license for this machine");
    }

    public String getNodeData() throws Exception {
        return LicenseUtils.getInstance().getNodeData();
    }

    public void releaseLicense() {
        _log.info("No license held; nothing to release");
    }

    public void close() {
        _log.info("License client closed");
    }

    public boolean isLicenseActive() {
        return false;
    }

    public boolean isFloatingLicense() {
        return false;
    }

    public boolean hasAllFeatures() {
        return false;
    }

    /** Without a licence, scripts can be viewed only. */
    public boolean isReadOnly() {
        return !isLicenseActive();
    }

    /** Without a licence, the studio runs restricted. */
    public boolean isRestricted() {
        return !isLicenseActive();
    }

    public String getVersion() {
        return buildProperty("version");
    }

    public String getBuildInfo() {
        return buildProperty("build.number");
    }

    private static String buildProperty(String key) {
        Properties prop = new Properties();
        try (InputStream is = LicenseManager2.class.getClassLoader().getResourceAsStream("build.number")) {
            if (is == null)
                throw new IllegalStateException("build.number not found");
            prop.load(is);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read build.number", e);
        }
        return prop.getProperty(key);
    }

    private static LicenseError refused(String message, String details) {
        _log.warn(message + ": " + details);
        return new LicenseError(message, details);
    }
}
