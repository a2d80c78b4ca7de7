// Stand-in for the maker's device library: reads a developer profile (a zip archive holding .p12
// signing identities and .mobileprovision profiles, the identities protected by one password) and
// checks certificates against provisioning profiles.
package com.experitest.device.instrumentation.ios;

import com.experitest.device.ios.profile.ProvisionProfileParser;
import com.experitest.device.ios.profile.ProvisioningProfile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DeveloperProfileLogic {
    private final File file;
    private final String password;
    private final boolean lenient;
    private final List<ProvisioningProfile> profiles = new ArrayList<>();
    private final List<SigningCertificate> certificates = new ArrayList<>();
    /** The bytes of each entry read from the archive, by entry name. */
    private final Map<String, byte[]> entries = new HashMap<>();

    public DeveloperProfileLogic(File file, String password, boolean lenient) {
        this.file = file;
        this.password = password;
        this.lenient = lenient;
    }

    /** Reads the archive; a part that cannot be read fails the check unless lenient. */
    public void check() throws IOException, GeneralSecurityException {
        profiles.clear();
        certificates.clear();
        entries.clear();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                String name = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                byte[] data = readAll(zip);
                try {
                    if (name.endsWith(".mobileprovision")) {
                        File tmp = File.createTempFile("profile", ".mobileprovision");
                        try {
                            Files.write(tmp.toPath(), data);
                            entries.put(name, data);
                            ProvisioningProfile parsed = new ProvisionProfileParser(tmp).getProfile();
                            profiles.add(new ProvisioningProfile(parsed.getName(), parsed.getCertificates(),
                                    parsed.getTeamId(), parsed.getBundleId(), name, parsed.isWildcard(),
                                    parsed.getExpirationDate(), parsed.getDevices(), parsed.getDeveloperFullName(),
                                    parsed.getDeveloperTeamId()));
                        } finally {
                            tmp.delete();
                        }
                    } else if (name.endsWith(".p12")) {
                        entries.put(name, data);
                        certificates.addAll(readIdentity(new ByteArrayInputStream(data), password, name));
                    }
                } catch (IOException | GeneralSecurityException e) {
                    if (!lenient) {
                        throw e;
                    }
                }
            }
        }
        if (profiles.isEmpty() && certificates.isEmpty()) {
            throw new IOException(file.getName() + " holds no provisioning profile or signing certificate");
        }
    }

    public List<ProvisioningProfile> getProfiles() {
        return profiles;
    }

    public List<SigningCertificate> getCertificates() {
        return certificates;
    }

    public void saveCertificate(SigningCertificate certificate, File target) throws IOException {
        Files.write(target.toPath(), entry(certificate.filename));
    }

    public void saveProfile(ProvisioningProfile profile, File target) throws IOException {
        Files.write(target.toPath(), entry(profile.getFilePath()));
    }

    /** The certificates a provisioning profile allows to sign. */
    public static List<SigningCertificate> filterCertificates(ProvisioningProfile profile, List<SigningCertificate> certificates) {
        List<SigningCertificate> result = new ArrayList<>();
        for (SigningCertificate c : certificates) {
            if (profile.getCertificates().contains(c.key)) {
                result.add(c);
            }
        }
        return result;
    }

    /** Checks that the .p12 opens with the password and holds a certificate the profile allows. */
    public static void verify(File certificateFile, File provisionFile, String password) {
        ProvisioningProfile profile;
        List<SigningCertificate> certificates;
        try (InputStream in = new FileInputStream(certificateFile)) {
            profile = new ProvisionProfileParser(provisionFile).getProfile();
            certificates = readIdentity(in, password, certificateFile.getName());
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalArgumentException("Cannot read " + certificateFile.getName() + " or "
                    + provisionFile.getName() + ": " + e.getMessage(), e);
        }
        if (filterCertificates(profile, certificates).isEmpty()) {
            throw new IllegalArgumentException("The signing certificate " + certificateFile.getName()
                    + " is not one the provisioning profile " + profile.getName() + " allows");
        }
    }

    private byte[] entry(String name) throws IOException {
        byte[] data = entries.get(name);
        if (data == null) {
            throw new IOException(name + " is not in " + file.getName());
        }
        return data;
    }

    private static List<SigningCertificate> readIdentity(InputStream in, String password, String filename)
            throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(in, password == null ? new char[0] : password.toCharArray());
        List<SigningCertificate> result = new ArrayList<>();
        for (String alias : Collections.list(store.aliases())) {
            Certificate cert = store.getCertificate(alias);
            if (cert instanceof X509Certificate) {
                X509Certificate x509 = (X509Certificate) cert;
                String subject = x509.getSubjectX500Principal().getName();
                String cn = subject.replaceAll("^.*?CN=((?:\\\\,|[^,])*).*$", "$1");
                result.add(new SigningCertificate(Base64.getEncoder().encodeToString(x509.getEncoded()), cn, alias,
                        filename, x509.getNotAfter()));
            }
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
