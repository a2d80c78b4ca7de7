// Stand-in for the maker's automation agent library: the studio's connection to its agent, which is
// told the application the user selected.
package com.experitest.image.agent.client;

import com.experitest.image.agent.features.AgentFeature;
import com.experitest.image.agent.features.AgentFeatures;

public enum AgentConnection {
    INSTANCE;

    private volatile Object selectedApplication;

    /** Tells the agent the selected application; null when none is selected. */
    public void applicationSelected(Object application) {
        this.selectedApplication = application;
    }

    public Object getSelectedApplication() {
        return selectedApplication;
    }

    /** Whether the agent can import an application from a device it serves. */
    public boolean supportsDeviceImport() {
        AgentFeatures features = AgentFeatures.INSTANCE;
        return features.supports(features.getAgentVersion(), AgentFeature.DEVICE_IMPORT);
    }
}
