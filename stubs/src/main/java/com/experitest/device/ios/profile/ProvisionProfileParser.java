// Stand-in for the maker's device library: reads an iOS provisioning profile (.mobileprovision). The
// file is a CMS-signed plist; the embedded XML plist is taken out and read with the JDK's XML parser.
package com.experitest.device.ios.profile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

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
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Element root = builder.parse(new ByteArrayInputStream(xml)).getDocumentElement();
            plist = (Map<String, Object>) value(firstElement(root));
        } catch (Exception e) {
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

    @SuppressWarnings("unchecked")
    private Map<String, Object> entitlements() {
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

    private static Element firstElement(Node node) {
        for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Object value(Element e) throws ParseException {
        switch (e.getTagName()) {
        case "dict": {
            Map<String, Object> map = new LinkedHashMap<>();
            String key = null;
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) {
                    continue;
                }
                Element child = (Element) n;
                if (child.getTagName().equals("key")) {
                    key = child.getTextContent();
                } else {
                    map.put(key, value(child));
                }
            }
            return map;
        }
        case "array": {
            List<Object> list = new ArrayList<>();
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    list.add(value((Element) n));
                }
            }
            return list;
        }
        case "true":
            return Boolean.TRUE;
        case "false":
            return Boolean.FALSE;
        case "integer":
            return Long.valueOf(e.getTextContent().trim());
        case "date": {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(e.getTextContent().trim());
        }
        case "data":
            return Base64.getMimeDecoder().decode(e.getTextContent().trim());
        default:
            return e.getTextContent();
        }
    }
}
