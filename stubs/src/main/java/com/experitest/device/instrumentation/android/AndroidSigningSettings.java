// Stand-in for the maker's device library: the keystore Android apps are signed with after
// instrumentation, kept in ${user.home}/.talberen/android-signing.properties. Without a custom
// keystore the Android debug keystore (${user.home}/.android/debug.keystore) is used.
package com.experitest.device.instrumentation.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.Properties;

public class AndroidSigningSettings {
    private static AndroidSigningSettings instance;

    private final File file = new File(System.getProperty("user.home"), ".talberen/android-signing.properties");
    private final Properties values = new Properties();

    public static synchronized AndroidSigningSettings getInstance() {
        if (instance == null) {
            instance = new AndroidSigningSettings();
            instance.load();
        }
        return instance;
    }

    /** Whether a custom keystore is set; with reload, the settings file is read again first. */
    public boolean isCustomKeystoreEnabled(boolean reload) {
        if (reload) {
            load();
        }
        return Boolean.parseBoolean(values.getProperty("custom"));
    }

    public String getKeystorePath() {
        return isCustomKeystoreEnabled(false) ? values.getProperty("keystore")
                : new File(System.getProperty("user.home"), ".android/debug.keystore").getPath();
    }

    public String getKeystorePassword() {
        return isCustomKeystoreEnabled(false) ? values.getProperty("keystorePassword") : "android";
    }

    public String getAlias() {
        return isCustomKeystoreEnabled(false) ? values.getProperty("alias") : "androiddebugkey";
    }

    public String getPassword() {
        return isCustomKeystoreEnabled(false) ? values.getProperty("keyPassword") : "android";
    }

    /** Sets a custom keystore, after checking it opens and holds the key. */
    public synchronized void setKeystore(String path, String keystorePassword, String alias, String keyPassword) {
        File keystore = new File(path);
        if (!keystore.isFile()) {
            throw new IllegalArgumentException("Keystore " + path + " does not exist");
        }
        try {
            KeyStore store = KeyStore.getInstance(keystore, keystorePassword.toCharArray());
            if (!store.isKeyEntry(alias)) {
                throw new IllegalArgumentException("Keystore " + path + " has no key " + alias);
            }
            store.getKey(alias, keyPassword.toCharArray());
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot open the key " + alias + " of " + path + ": " + e.getMessage(), e);
        }
        values.setProperty("custom", "true");
        values.setProperty("keystore", path);
        values.setProperty("keystorePassword", keystorePassword);
        values.setProperty("alias", alias);
        values.setProperty("keyPassword", keyPassword);
        save();
    }

    public synchronized void useDefaultKeystore() {
        values.setProperty("custom", "false");
        save();
    }

    private synchronized void load() {
        values.clear();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    private void save() {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, "Android signing keystore");
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
