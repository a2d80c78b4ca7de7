// Refusing licence stand-in (the maker's licence client library): features per agent slot; every acquisition is refused.
package com.experitest.licenseutil;

import com.experitest.License.LicenseErrorHandler;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class LicenseManager {
    private static final Logger _log = Logger.getLogger(LicenseManager.class);
    private static final int SLOTS = 10;
    private static final LicenseManager instance = new LicenseManager();

    /** Features held by each agent slot; a refused request adds nothing. */
    private final Map<Integer, Set<LicenseFeature>> slots = new HashMap<>();
    /** Licensed count of each feature: no licence is active, so every count is 0. */
    private final Map<LicenseFeature, Integer> counts = new EnumMap<>(LicenseFeature.class);

    private LicenseManager() {
        for (LicenseFeature f : LicenseFeature.values())
            counts.put(f, 0);
    }

    public static LicenseManager getInstance() {
        return instance;
    }

    /** The first slot that holds no feature yet. */
    public static int getAvailableSlot() {
        for (int i = 0; i < SLOTS; i++)
            if (instance.getFeatures(i).isEmpty())
                return i;
        return SLOTS - 1;
    }

    public synchronized Set<LicenseFeature> getFeatures() {
        return getFeatures(0);
    }

    public synchronized Set<LicenseFeature> getFeatures(int slot) {
        Set<LicenseFeature> held = slots.get(slot);
        return held == null ? EnumSet.noneOf(LicenseFeature.class) : EnumSet.copyOf(held);
    }

    /** The features with a licensed count left, each with its count. */
    public synchronized Map<LicenseFeature, Integer> getFeatureCounts() {
        Map<LicenseFeature, Integer> left = new EnumMap<>(LicenseFeature.class);
        for (Map.Entry<LicenseFeature, Integer> e : counts.entrySet())
            if (e.getValue() > 0)
                left.put(e.getKey(), e.getValue());
        return left;
    }

    public synchronized int getAgentCount() {
        return 0;
    }

    public boolean supportsMultipleAgents() {
        return getAgentCount() > 1;
    }

    public synchronized boolean isFeatureAvailable(LicenseFeature feature, int slot) {
        return counts.get(feature) > countHeld(feature);
    }

    /** Requests the feature for the slot from the licence server; the request is refused. */
    public synchronized boolean acquire(LicenseFeature feature, int slot) {
        if (!isFeatureAvailable(feature, slot)) {
            _log.warn("License request for " + feature + " (agent " + slot + ") refused: no license is active");
            return false;
        }
        slots.computeIfAbsent(slot, s -> EnumSet.noneOf(LicenseFeature.class)).add(feature);
        return true;
    }

    public synchronized void releaseFeature(LicenseFeature feature, int slot) {
        Set<LicenseFeature> held = slots.get(slot);
        if (held != null)
            held.remove(feature);
    }

    public synchronized void logout() {
        slots.clear();
    }

    /** Devices whose licence key is held: none. */
    public synchronized Set<String> getLicensedDevices() {
        return new HashSet<>();
    }

    /** Whether the licence allows collecting device logs; no licence is active, so it does not. */
    public boolean isLogCollectionEnabled() {
        return false;
    }

    /** Whether the named item is licensed for the given client; nothing is. */
    public boolean isLicensed(String item, String client) {
        _log.info("License check of " + item + " for " + client + " refused: no license is active");
        return false;
    }

    /** Shows a licence error in the licence error dialog; other errors are logged. */
    public void handleException(Exception ex) {
        for (Throwable t = ex; t != null; t = t.getCause()) {
            if (t instanceof LicenseError) {
                LicenseErrorHandler.handle((LicenseError) t, true, ((LicenseError) t).getDetails());
                return;
            }
        }
        _log.error("Action failed", ex);
    }

    private int countHeld(LicenseFeature feature) {
        int n = 0;
        for (Set<LicenseFeature> held : slots.values())
            if (held.contains(feature))
                n++;
        return n;
    }
}
