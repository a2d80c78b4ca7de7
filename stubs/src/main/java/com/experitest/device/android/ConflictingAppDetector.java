// Stand-in for the maker's device library: finds running software known to take over Android
// devices' USB connections (Samsung Kies, Smart Switch).
package com.experitest.device.android;

import java.util.LinkedHashSet;
import java.util.Set;

public class ConflictingAppDetector {
    private static final String[][] KNOWN = {{"kies", "Samsung Kies"}, {"smartswitch", "Samsung Smart Switch"}};

    public static ConflictingApp[] detect() {
        Set<String> found = new LinkedHashSet<>();
        ProcessHandle.allProcesses().forEach(p -> p.info().command().ifPresent(command -> {
            String c = command.toLowerCase().replace(" ", "");
            for (String[] known : KNOWN) {
                if (c.contains(known[0])) {
                    found.add(known[1]);
                }
            }
        }));
        return found.stream().map(ConflictingApp::new).toArray(ConflictingApp[]::new);
    }
}
