// Stand-in for the maker's device library: the iOS provisioning profiles imported into the studio
// (kept in ${user.home}/.talberen/ios-profiles, each profile with its signing certificate), the
// profile chosen for signing, profiles applied to the host's iOS devices, and the developer-portal
// account service.
package com.experitest.device.ios.profile;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.instrumentation.AppInstrumentation;
import com.experitest.device.instrumentation.ios.DeveloperProfileLogic;
import com.experitest.device.ios.IosSettings;
import com.experitest.device.ios.profile.devportal.AccountService;
import com.experitest.image.deviceactions.apps.AppPackage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class ProfileManager {
    private static final Logger log = Logger.getLogger(ProfileManager.class);
    private static ProfileManager instance;

    private final File folder = new File(System.getProperty("user.home"), ".talberen/ios-profiles");
    private final List<ProvisioningProfile> profiles = new CopyOnWriteArrayList<>();
    private final AccountService accountService = new AccountService();
    private ProvisioningProfile userProfile;

    public static synchronized ProfileManager getInstance() {
        if (instance == null) {
            instance = new ProfileManager();
            instance.load();
        }
        return instance;
    }

    private void load() {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".mobileprovision"));
        if (files == null) {
            return;
        }
        for (File f : files) {
            try {
                profiles.add(new ProvisionProfileParser(f).getProfile());
            } catch (IOException e) {
                log.warn("Cannot read " + f, e);
            }
        }
    }

    public AccountService getAccountService() {
        return accountService;
    }

    // region profiles

    public int getProfileCount() {
        return profiles.size();
    }

    public ProvisioningProfile getProfile(int index) {
        return profiles.get(index);
    }

    public List<ProvisioningProfile> getProfiles() {
        return new ArrayList<>(profiles);
    }

    /** Whether a profile of the same UUID as the file's was imported already (false for a file that cannot be read). */
    public boolean containsProfile(File provisionFile) {
        try {
            return find(new ProvisionProfileParser(provisionFile).getProfile().getUuid()) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** Imports a profile with its signing certificate, after checking that they belong together. */
    public ProvisioningProfile importProfile(File provisionFile, File certificateFile, String password)
            throws IOException, GeneralSecurityException {
        DeveloperProfileLogic.verify(certificateFile, provisionFile, password);
        String uuid = new ProvisionProfileParser(provisionFile).getProfile().getUuid();
        folder.mkdirs();
        File target = new File(folder, uuid + ".mobileprovision");
        Files.copy(provisionFile.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(certificateFile.toPath(), new File(folder, uuid + ".p12").toPath(), StandardCopyOption.REPLACE_EXISTING);
        ProvisioningProfile old = find(uuid);
        if (old != null) {
            profiles.remove(old);
        }
        ProvisioningProfile profile = new ProvisionProfileParser(target).getProfile();
        profiles.add(profile);
        return profile;
    }

    public void removeProfile(ProvisioningProfile profile) throws IOException {
        profiles.remove(profile);
        Files.deleteIfExists(new File(profile.getFilePath()).toPath());
        Files.deleteIfExists(new File(folder, profile.getUuid() + ".p12").toPath());
        if (userProfile == profile) {
            userProfile = null;
        }
    }

    private ProvisioningProfile find(String uuid) {
        for (ProvisioningProfile p : profiles) {
            if (p.getUuid() != null && p.getUuid().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

    /** The profile the user chose to sign apps with. */
    public Optional<ProvisioningProfile> getUserProfile() {
        return Optional.ofNullable(userProfile);
    }

    public void setUserProfile(ProvisioningProfile profile) {
        this.userProfile = profile;
    }

    // endregion

    /** Instruments an iOS app again; with sign, it is signed with the profile the user chose, which must cover its bundle ID. */
    public void reinstrument(AppPackage app, boolean sign) throws FileNotFoundException {
        String profileName = "";
        if (sign) {
            ProvisioningProfile profile = userProfile;
            if (profile == null) {
                throw new IllegalStateException("No provisioning profile is chosen for signing");
            }
            String bundle = profile.getBundleId();
            if (!bundle.equals(app.getKey()) && !(bundle.endsWith("*")
                    && app.getKey().startsWith(bundle.substring(0, bundle.length() - 1)))) {
                throw new IllegalStateException("The provisioning profile " + profile.getName() + " is not for " + app.getKey());
            }
            profileName = profile.getName();
        }
        AppInstrumentation.register(app, profileName);
    }

    // region devices

    /** Applies (installs, or with install off only checks) the profile that includes the device. */
    public void applyProfile(String udid, boolean install) {
        apply(udid, install, null, false);
    }

    /** Applies the profile with a settings profile; the device restarts for the settings. */
    public void applyProfile(String udid, boolean install, IosSettings settings) {
        applyProfile(udid, install, settings, true, true);
    }

    /**
     * Applies the profile with a settings profile; restart restarts the device for the settings,
     * wait waits until it is back.
     */
    public void applyProfile(String udid, boolean install, IosSettings settings, boolean restart, boolean wait) {
        apply(udid, install, settings, restart);
    }

    private void apply(String udid, boolean install, IosSettings settings, boolean restart) {
        ProvisioningProfile profile = null;
        for (ProvisioningProfile p : profiles) {
            if (p.isLinkedTo(udid) && (profile == null || p.getExpirationDate().after(profile.getExpirationDate()))) {
                profile = p;
            }
        }
        if (profile == null) {
            throw new IllegalStateException("No profile that match device " + udid + " was imported");
        }
        if (profile.getDaysToExpiration() < 0) {
            throw new IllegalStateException("The provisioning profile " + profile.getName() + " has expired");
        }
        Device device = DeviceManager.getInstance().getDevice(udid);
        if (device == null) {
            throw new IllegalStateException("The device " + udid + " is not on the host");
        }
        if (!install) {
            return;
        }
        device.setProperty("profile", profile.getName());
        if (settings != null) {
            device.setProperty("settings", settings.name());
            if (restart) {
                device.reboot(0);
            }
        }
    }

    // endregion
}
