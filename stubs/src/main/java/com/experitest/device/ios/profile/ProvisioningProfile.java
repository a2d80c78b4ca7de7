// Stand-in for the maker's device library: an iOS provisioning profile, as read from its file.
package com.experitest.device.ios.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class ProvisioningProfile {
    private final String name;
    private final List certificates;
    private final String teamId;
    private final String bundleId;
    private final String filePath;
    private final boolean wildcard;
    private final Date expirationDate;
    private final Collection devices;
    private final String developerFullName;
    private final String developerTeamId;
    private String uuid;
    private String teamName;
    private boolean developer;
    private boolean allDevices;
    private Date certificateExpiration;

    public ProvisioningProfile(String name, List certificates, String teamId, String bundleId, String filePath,
            boolean wildcard, Date expirationDate, Collection devices, String developerFullName, String developerTeamId) {
        this.name = name;
        this.certificates = certificates;
        this.teamId = teamId;
        this.bundleId = bundleId;
        this.filePath = filePath;
        this.wildcard = wildcard;
        this.expirationDate = expirationDate;
        this.devices = devices;
        this.developerFullName = developerFullName;
        this.developerTeamId = developerTeamId;
    }

    void setDetails(String uuid, String teamName, boolean developer, boolean allDevices, Date certificateExpiration) {
        this.uuid = uuid;
        this.teamName = teamName;
        this.developer = developer;
        this.allDevices = allDevices;
        this.certificateExpiration = certificateExpiration;
    }

    public String getName() {
        return name;
    }

    /** The developer certificates (base64 DER) the profile allows to sign. */
    public List getCertificates() {
        return certificates;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isWildcard() {
        return wildcard;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    /** The UDIDs of the devices the profile is for. */
    public Collection getDevices() {
        return devices != null ? devices : new ArrayList<>();
    }

    public String getDeveloperFullName() {
        return developerFullName;
    }

    public String getDeveloperTeamId() {
        return developerTeamId;
    }

    public String getUuid() {
        return uuid;
    }

    /** A development profile lets a debugger attach (get-task-allow). */
    public boolean isDeveloper() {
        return developer;
    }

    public long getDaysToExpiration() {
        return (expirationDate.getTime() - System.currentTimeMillis()) / (24L * 60L * 60L * 1000L);
    }

    /** Whether the profile is for the device with this UDID. */
    public boolean isLinkedTo(String udid) {
        return allDevices || getDevices().contains(udid);
    }

    /** Which part ran out: the certificate when it expires before the profile, else the profile. */
    public ProfileKind getKind() {
        return certificateExpiration != null && certificateExpiration.before(expirationDate)
                ? ProfileKind.CERTIFICATE : ProfileKind.PROVISION_PROFILE;
    }
}
