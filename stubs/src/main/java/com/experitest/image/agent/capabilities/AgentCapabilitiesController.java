// Stand-in for the maker's automation agent library: shows the Appium capabilities that open the
// application selected in the studio (the application and the agent that serves it).
package com.experitest.image.agent.capabilities;

import com.experitest.capabilities.CapabilitiesView;
import com.experitest.image.agent.AgentManager;
import com.experitest.image.agent.client.AgentConnection;

import java.util.LinkedHashMap;
import java.util.Map;

public enum AgentCapabilitiesController {
    INSTANCE;

    private CapabilitiesView view;
    /** The application manager whose table reports the selection; the selection itself comes to applicationSelected. */
    public void setPresenter(Object presenter) {
    }

    public void setView(CapabilitiesView view) {
        this.view = view;
    }

    /** Tells the agent of the selection and shows its capabilities; none when nothing is selected. */
    public void applicationSelected(Object application) {
        AgentConnection.INSTANCE.applicationSelected(application);
        Map<String, Object> capabilities = new LinkedHashMap<>();
        if (application != null) {
            capabilities.put("app", application.toString());
            capabilities.put("agentPort", AgentManager.getInstance().getAgentPort());
        }
        if (view != null) {
            view.setCapabilities(capabilities);
        }
    }
}
