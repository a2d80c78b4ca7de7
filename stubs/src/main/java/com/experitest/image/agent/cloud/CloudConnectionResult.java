// Stand-in for the maker's cloud agent library: the outcome of connecting to the cloud server.
package com.experitest.image.agent.cloud;

import com.experitest.cloudserver.api.CloudServerProjectInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CloudConnectionResult {

    private final CloudProjectState state;
    private final CloudAccountState accountState;
    private String errorMessage = "";
    private List<CloudServerProjectInfo> projects = new ArrayList<>();
    private CloudServerProjectInfo selectedProject;
    private String serverVersion;

    public CloudConnectionResult(CloudProjectState state, CloudAccountState accountState) {
        this.state = state;
        this.accountState = accountState;
    }

    public static CloudConnectionResult createDisconnected() {
        return new CloudConnectionResult(CloudProjectState.DISCONNECTED, CloudAccountState.LOGGED_OUT);
    }

    static CloudConnectionResult failed(CloudAccountState accountState, String message) {
        CloudConnectionResult r = new CloudConnectionResult(CloudProjectState.DISCONNECTED, accountState);
        r.errorMessage = message;
        return r;
    }

    CloudConnectionResult with(List<CloudServerProjectInfo> projects, CloudServerProjectInfo selected, String version) {
        this.projects = projects;
        this.selectedProject = selected;
        this.serverVersion = version;
        return this;
    }

    /** Connected once the server accepted the user, also while a project is still to be chosen. */
    public boolean isConnected() {
        return state == CloudProjectState.CONNECTED || state == CloudProjectState.PROJECT_SELECTION;
    }

    public CloudProjectState getState() {
        return state;
    }

    public CloudAccountState getAccountState() {
        return accountState;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Collection<CloudServerProjectInfo> getProjects() {
        return projects;
    }

    public CloudServerProjectInfo getSelectedProject() {
        return selectedProject;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    /** The name of the user's project with this id, or null when the user has no such project. */
    public String getProjectName(String projectId) {
        for (CloudServerProjectInfo p : projects) {
            if (p.getName().equals(projectId)) {
                return p.getName();
            }
        }
        return null;
    }
}
