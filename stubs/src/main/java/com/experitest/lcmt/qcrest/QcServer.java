// Stand-in for the Quality Center server: an in-process store of the test runs it is given, per domain and project.
package com.experitest.lcmt.qcrest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class QcServer {
    static final QcServer INSTANCE = new QcServer();

    private final Map<String, List<Entity>> runs = new HashMap<>();

    synchronized void addRun(String domain, String project, Entity run) {
        runs.computeIfAbsent(domain + "/" + project, k -> new ArrayList<>()).add(run);
    }

    synchronized List<Entity> getRuns(String domain, String project) {
        return new ArrayList<>(runs.getOrDefault(domain + "/" + project, new ArrayList<>()));
    }
}
