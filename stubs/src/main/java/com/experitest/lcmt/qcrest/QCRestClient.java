// Stand-in for the maker's Quality Center REST client: a session of one user in one domain and project of the in-process QC server.
package com.experitest.lcmt.qcrest;

import java.util.List;

public class QCRestClient {
    private final String serverUrl;
    private final String user;
    private final String domain;
    private final String project;

    public QCRestClient(String serverUrl, String user, String domain, String project) {
        this.serverUrl = serverUrl;
        this.user = user;
        this.domain = domain;
        this.project = project;
    }

    public String getUser() {
        return user;
    }

    public String getCurrentDomainName() {
        return domain;
    }

    public String getCurrentProjectName() {
        return project;
    }

    public String getToolName() {
        return "Quality Center (" + serverUrl + ")";
    }

    /** Records a test run in the current project. */
    public void addRun(Entity run) {
        QcServer.INSTANCE.addRun(domain, project, run);
    }

    public List<Entity> getAvailableRuns() {
        return QcServer.INSTANCE.getRuns(domain, project);
    }
}
