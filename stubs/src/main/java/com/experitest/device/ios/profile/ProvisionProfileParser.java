// Stand-in for the maker's device library: reads an iOS provisioning profile (.mobileprovision). The
// file is a CMS-signed plist; the embedded XML plist is taken out and read (Plist, with the JDK's XML parser).
package com.experitest.device.ios.profile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProvisionProfileParser {
    private final File file;
    private final Map<String, Object> plist;

    @SuppressWarnings("unchecked")
    public ProvisionProfileParser(File file) throws IOException {
        this.file = file;
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        int start = text.indexOf("<?xml");
        int end = text.indexOf("</plist>");
        if (start < 0 || end < start) {
            throw new IOException(file + " is not a provisioning profile");
        }
        byte[] xml = text.substring(start, end + "</plist>".length()).getBytes(StandardCharsets.ISO_8859_1);
        try {
            plist = (Map<String, Object>) Plist.parse(xml);
        } catch (IOException | ClassCastException e) {
            throw new IOException("Cannot read the provisioning profile " + file + ": " + e.getMessage(), e);
        }
    }

    /** The bundle ID the profile signs for (the application identifier without its team prefix). */
    public String getBundleId() {
        String appId = getApplicationIdentifier();
        int dot = appId.indexOf('.');
        return dot >= 0 ? appId.substring(dot + 1) : appId;
    }

    /** True when the application identifier starts with one of the profile's app ID prefixes. */
    public boolean hasValidPrefix() {
        String appId = getApplicationIdentifier();
        for (Object prefix : list("ApplicationIdentifierPrefix")) {
            if (appId.startsWith(prefix + ".")) {
                return true;
            }
        }
        return false;
    }

    /** The profile the file holds. */
    public ProvisioningProfile getProfile() {
        List<String> certificates = new ArrayList<>();
        String developerName = null;
        String developerTeam = null;
        Date certificateExpiry = null;
        for (Object data : list("DeveloperCertificates")) {
            try {
                X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream((byte[]) data));
                String subject = cert.getSubjectX500Principal().getName();
                certificates.add(Base64.getEncoder().encodeToString((byte[]) data));
                if (developerName == null) {
                    developerName = field(subject, "CN");
                    developerTeam = field(subject, "OU");
                }
                if (certificateExpiry == null || cert.getNotAfter().before(certificateExpiry)) {
                    certificateExpiry = cert.getNotAfter();
                }
            } catch (Exception e) {
                // a certificate that cannot be read is left out
            }
        }
        List<String> devices = new ArrayList<>();
        for (Object device : list("ProvisionedDevices")) {
            devices.add(String.valueOf(device));
        }
        List<Object> teams = list("TeamIdentifier");
        ProvisioningProfile profile = new ProvisioningProfile(string("Name"), certificates,
                teams.isEmpty() ? null : String.valueOf(teams.get(0)), getBundleId(), file.getAbsolutePath(),
                getBundleId().endsWith("*"), (Date) plist.get("ExpirationDate"), devices, developerName, developerTeam);
        profile.setDetails(string("UUID"), string("TeamName"), Boolean.TRUE.equals(entitlements().get("get-task-allow")),
                Boolean.TRUE.equals(plist.get("ProvisionsAllDevices")), certificateExpiry);
        return profile;
    }

    private String getApplicationIdentifier() {
        Object appId = entitlements().get("application-identifier");
        return appId != null ? appId.toString() : "";
    }

    /** The entitlements the profile grants. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> entitlements() {
        Object e = plist.get("Entitlements");
        return e instanceof Map ? (Map<String, Object>) e : Collections.emptyMap();
    }

    private String string(String key) {
        Object v = plist.get(key);
        return v != null ? v.toString() : null;
    }

    @SuppressWarnings("unchecked")
    private List<Object> list(String key) {
        Object v = plist.get(key);
        return v instanceof List ? (List<Object>) v : Collections.emptyList();
    }

    private static String field(String dn, String name) {
        for (String part : dn.split(",(?=[A-Z]+=)")) {
            if (part.startsWith(name + "=")) {
                return part.substring(name.length() + 1);
            }
        }
        return null;
    }
}
