// Stand-in for the maker's automation agent library: the agent's settings, read from
// ${user.home}/.talberen/agent.properties (defaultReservationHours, releaseWithoutCleanupEnabled,
// agentPort, agentEnabled, agentVersion).
package com.experitest.image.agent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class AgentSettings {

    /** Where the agent and the studio keep their data. */
    public static final File DATA_DIR = new File(System.getProperty("user.home"), ".talberen");

    private static final File FILE = new File(DATA_DIR, "agent.properties");
    private static final Properties settings = load();

    /** Length of a reservation made without asking, in hours. */
    public static final int defaultReservationHours = Integer.parseInt(get("defaultReservationHours", "4"));

    /** Whether a cloud device may be released without cleaning it. */
    public static final boolean releaseWithoutCleanupEnabled = Boolean.parseBoolean(get("releaseWithoutCleanupEnabled", "false"));

    /** The version of the agent. */
    public static String getAgentVersion() {
        return get("agentVersion", "1.0");
    }

    private static Properties load() {
        Properties p = new Properties();
        if (FILE.isFile()) {
            try (InputStream in = new FileInputStream(FILE)) {
                p.load(in);
            } catch (IOException e) {
                // an unreadable file leaves the defaults
            }
        }
        return p;
    }

    static String get(String key, String def) {
        return settings.getProperty(key, def).trim();
    }

    static synchronized void set(String key, String value) {
        settings.setProperty(key, value);
        DATA_DIR.mkdirs();
        try (OutputStream out = new FileOutputStream(FILE)) {
            settings.store(out, "agent");
        } catch (IOException e) {
            // the value stays for this run
        }
    }
}
