// Stand-in for the maker's device library: imports a provisioning profile with its certificate
// without asking the user; tells what to warn about.
package com.experitest.device.ios.profile;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

public class ProfileImporter {
    /** Imports the profile; gives the message key of a warning, or null. */
    public static String importProfile(File provisionFile, File certificateFile, String password) {
        try {
            ProfileManager.getInstance().importProfile(provisionFile, certificateFile, password);
            return new ProvisionProfileParser(provisionFile).hasValidPrefix() ? null
                    : "importIosDevProfile.ProvisionProfile.PrefixWarning.Message";
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("Cannot import " + provisionFile.getName() + ": " + e.getMessage(), e);
        }
    }
}
