// Stand-in for the maker's cloud agent library: keeps the address of the cloud server the user set up,
// as "http://user@host:port/project", in ${user.home}/.talberen/cloud.properties.
package com.experitest.image.agent.cloud;

import com.experitest.image.agent.AgentSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class CloudServerSettingsStore {
    private static final Logger log = Logger.getLogger(CloudServerSettingsStore.class);
    private static final String KEY = "server";

    private final File file = new File(AgentSettings.DATA_DIR, "cloud.properties");

    /** The saved server address, or null when none is set up. */
    public String getCloudServerInfo() {
        Properties p = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                p.load(in);
            } catch (IOException e) {
                log.warn("Cannot read " + file, e);
            }
        }
        return p.getProperty(KEY);
    }

    /** The address a new setup starts from: the cloud server on this machine. */
    public String getDefaults() {
        return "http://localhost:" + CloudServer.get().getPort();
    }

    /** Saves the address; null forgets it. */
    void save(String serverUrl) {
        Properties p = new Properties();
        if (serverUrl != null) {
            p.setProperty(KEY, serverUrl);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            p.store(out, "cloud server");
        } catch (IOException e) {
            log.warn("Cannot write " + file, e);
        }
    }
}
