// Stand-in for the cloud server host: it runs in process on this machine and keeps users and roles,
// projects, sessions and device reservations. Its users and rules come from the file named by the
// system property "talberen.cloudserver" (default ${user.home}/.talberen/cloudserver.properties):
//   port=8090                      the port the server answers on (host: this machine)
//   cleanupMinutes=10              cleanup time kept free after every reservation but one released without cleanup
//   tokensPerHour=1                tokens a reservation hour costs
//   user.NAME.password=...         one block per user; role is User, ProjectAdmin or Admin
//   user.NAME.role / .projects (comma list) / .tokens / .firstName / .lastName / .email
//   user.NAME.passwordExpires=yyyy-MM-dd, user.NAME.locked=true
//   project.NAME.maxReservationHours=8
//   supportEmail, supportUrl, supportText, supportEnabled=true
// Its devices are the ones the device stand-in offers.
package com.experitest.image.agent.cloud;

import com.experitest.cloudserver.api.CleanupPeriodOverlappingException;
import com.experitest.cloudserver.api.CloudServerProjectInfo;
import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.cloudserver.api.MaxReservationTimeExceededException;
import com.experitest.cloudserver.api.NotEnoughTokensException;
import com.experitest.cloudserver.api.ReservationTimeOverlappingException;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public final class CloudServer {
    private static final Logger log = Logger.getLogger(CloudServer.class);
    private static CloudServer instance;

    private final Properties config = new Properties();
    private final Map<String, CloudServerUserInfo> users = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<CloudServerReservationInfo> reservations = new ArrayList<>();
    private final Set<String> registeredHosts = new LinkedHashSet<>();
    private final Set<String> incompatible = new LinkedHashSet<>();

    /** A signed-in user working in one project, from one host. */
    public static final class Session {
        public final String id;
        public final CloudServerUserInfo user;
        public final String project;
        public final String host;

        Session(String id, CloudServerUserInfo user, String project, String host) {
            this.id = id;
            this.user = user;
            this.project = project;
            this.host = host;
        }
    }

    private CloudServer(File file) {
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                config.load(in);
            } catch (IOException e) {
                log.error("Cannot read the cloud server settings " + file, e);
            }
        } else {
            log.info("No cloud server settings " + file + "; the server has no users");
        }
        for (String key : config.stringPropertyNames()) {
            if (key.startsWith("user.") && key.endsWith(".password")) {
                String name = key.substring(5, key.length() - 9);
                String expires = user(name, "passwordExpires", null);
                users.put(name, new CloudServerUserInfo(name, user(name, "role", "User"), user(name, "firstName", name),
                        user(name, "lastName", ""), user(name, "email", ""),
                        expires == null ? null : DateTime.parse(expires)));
                String t = user(name, "tokens", null);
                if (t != null) {
                    tokens.put(name, Long.valueOf(t.trim()));
                }
            }
        }
    }

    public static synchronized CloudServer get() {
        if (instance == null) {
            instance = new CloudServer(new File(System.getProperty("talberen.cloudserver",
                    System.getProperty("user.home") + "/.talberen/cloudserver.properties")));
        }
        return instance;
    }

    private String user(String name, String field, String def) {
        return config.getProperty("user." + name + "." + field, def);
    }

    public String getSetting(String key) {
        return config.getProperty(key);
    }

    public int getPort() {
        return Integer.parseInt(config.getProperty("port", "8090").trim());
    }

    public String getVersion() {
        return config.getProperty("version", "1.0");
    }

    /** True when host and port name this server: a name or address of this machine and its port. */
    public boolean answers(String host, int port) {
        if (host == null || port != getPort()) {
            return false;
        }
        try {
            InetAddress address = InetAddress.getByName(host);
            return address.isLoopbackAddress() || address.isAnyLocalAddress()
                    || NetworkInterface.getByInetAddress(address) != null;
        } catch (IOException e) {
            return false;
        }
    }

    // region users and sessions

    public synchronized CloudServerUserInfo getUser(String name) {
        return users.get(name);
    }

    public synchronized boolean checkPassword(String name, String password) {
        return users.containsKey(name) && user(name, "password", "").equals(password == null ? "" : password);
    }

    public synchronized boolean isLocked(String name) {
        return Boolean.parseBoolean(user(name, "locked", "false"));
    }

    public synchronized List<CloudServerProjectInfo> getProjects(String name) {
        List<CloudServerProjectInfo> list = new ArrayList<>();
        for (String p : user(name, "projects", "Default").split(",")) {
            if (!p.trim().isEmpty()) {
                list.add(new CloudServerProjectInfo(p.trim()));
            }
        }
        return list;
    }

    public synchronized Session login(String name, String project, String host) {
        Session s = new Session(UUID.randomUUID().toString(), users.get(name), project, host);
        sessions.put(s.id, s);
        registeredHosts.add(host);
        return s;
    }

    public synchronized void logout(String sessionId) {
        sessions.remove(sessionId);
    }

    public synchronized Session getSession(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    public synchronized int getSessionCount(String name) {
        int n = 0;
        for (Session s : sessions.values()) {
            if (s.user.getUserName().equals(name)) {
                n++;
            }
        }
        return n;
    }

    public synchronized Long getTokens(String name) {
        return tokens.get(name);
    }

    public synchronized boolean isRegistered(String host) {
        return registeredHosts.contains(host);
    }

    // endregion

    // region devices and reservations

    /** The devices the server offers: those of the device stand-in. */
    public Collection<Device> getDevices() {
        return DeviceManager.getInstance().getHostDevices();
    }

    public Device getDevice(String deviceId) {
        for (Device d : getDevices()) {
            if (d.getDeviceInfo().getSerialNumber().equals(deviceId)) {
                return d;
            }
        }
        return null;
    }

    public synchronized List<CloudServerReservationInfo> getReservations(String deviceId) {
        List<CloudServerReservationInfo> list = new ArrayList<>();
        for (CloudServerReservationInfo r : reservations) {
            if (r.getDeviceId().equals(deviceId) && r.getOwnershipEnd().isAfterNow()) {
                list.add(r);
            }
        }
        return list;
    }

    /** The reservation holding the device now, or null. */
    public synchronized CloudServerReservationInfo getCurrentReservation(String deviceId) {
        DateTime now = new DateTime();
        for (CloudServerReservationInfo r : reservations) {
            if (r.getDeviceId().equals(deviceId) && r.isActive(now)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Books the device for the session's user. The reservation must fit the project's maximum
     * time, must not overlap another reservation of the device nor its cleanup time, and must be
     * covered by the user's tokens when the user has a token account.
     */
    public synchronized CloudServerReservationInfo reserve(Session session, String deviceId, DateTime start, DateTime end) {
        if (getDevice(deviceId) == null) {
            throw new CloudServerRuntimeException("Device " + deviceId + " is not known to the cloud server");
        }
        if (!end.isAfter(start)) {
            throw new CloudServerRuntimeException("The reservation must end after it starts");
        }
        int maxHours = Integer.parseInt(config.getProperty("project." + session.project + ".maxReservationHours",
                config.getProperty("maxReservationHours", "8")).trim());
        if (end.isAfter(start.plusHours(maxHours))) {
            throw new MaxReservationTimeExceededException("The reservation is longer than " + maxHours + " hours",
                    start, end, maxHours);
        }
        int cleanup = Integer.parseInt(config.getProperty("cleanupMinutes", "10").trim());
        for (CloudServerReservationInfo r : reservations) {
            if (!r.getDeviceId().equals(deviceId)) {
                continue;
            }
            if (start.isBefore(r.getOwnershipEnd()) && r.getOwnershipStart().isBefore(end)) {
                throw new ReservationTimeOverlappingException("Overlaps reservation of " + r.getOwnerUsername(),
                        start, end, r.getOwnerUsername(), r.getOwnershipStart(), r.getOwnershipEnd());
            }
            if (r.hasCleanup() && start.isBefore(r.getOwnershipEnd().plusMinutes(cleanup))
                    && r.getOwnershipStart().isBefore(end.plusMinutes(cleanup))) {
                throw new CleanupPeriodOverlappingException("Overlaps the cleanup period of a reservation",
                        start, end, r.getOwnerUsername(), r.getOwnershipStart(), r.getOwnershipEnd(), cleanup);
            }
        }
        String name = session.user.getUserName();
        long cost = 0;
        Long balance = tokens.get(name);
        if (balance != null) {
            long minutes = (end.getMillis() - start.getMillis()) / 60000;
            cost = ((minutes + 59) / 60) * Long.parseLong(config.getProperty("tokensPerHour", "1").trim());
            if (cost > balance) {
                throw new NotEnoughTokensException("The reservation needs " + cost + " tokens, " + name + " has " + balance);
            }
            tokens.put(name, balance - cost);
        }
        CloudServerReservationInfo r = new CloudServerReservationInfo(deviceId, session.user, session.project,
                session.host, start, end, cost);
        reservations.add(r);
        return r;
    }

    /** Removes a reservation that has not started yet and gives its tokens back. */
    public synchronized void deleteReservation(Session session, String deviceId, DateTime start, DateTime end) {
        for (CloudServerReservationInfo r : reservations) {
            if (r.getDeviceId().equals(deviceId) && r.getOwnershipStart().equals(start) && r.getOwnershipEnd().equals(end)) {
                if (!r.getOwnershipStart().isAfterNow()) {
                    throw new CloudServerRuntimeException("Only a reservation that has not started can be deleted");
                }
                if (!r.getOwnerUsername().equals(session.user.getUserName()) && !isAdmin(session)) {
                    throw new CloudServerRuntimeException("The reservation belongs to " + r.getOwnerUsername());
                }
                reservations.remove(r);
                Long balance = tokens.get(r.getOwnerUsername());
                if (balance != null) {
                    tokens.put(r.getOwnerUsername(), balance + r.getTokens());
                }
                return;
            }
        }
        throw new CloudServerRuntimeException("No such reservation");
    }

    private static boolean isAdmin(Session session) {
        return "Admin".equals(session.user.getRole());
    }

    // endregion

    // region version checks

    public synchronized void reportIncompatible(String host, String serial) {
        incompatible.add(host + "/" + serial);
    }

    public synchronized boolean isReportedIncompatible(String host, String serial) {
        return incompatible.contains(host + "/" + serial);
    }

    // endregion
}
