// Stand-in for the maker's automation agent library: the application the agent's session works with,
// the one the studio last told the agent of.
package com.experitest.image.agent.mobile.session;

import com.experitest.image.agent.client.AgentConnection;

import java.util.ArrayList;
import java.util.List;

public class ApplicationSession {

    public static Object getSelectedApplication() {
        return AgentConnection.INSTANCE.getSelectedApplication();
    }

    /** The applications the session launches before a run: the selected one, if any. */
    public static List<String> getStartupCommands() {
        List<String> applications = new ArrayList<String>();
        Object app = getSelectedApplication();
        if (app != null) {
            applications.add(app.toString());
        }
        return applications;
    }

    /** A browser (an application named Chrome... or Safari...) is a web application. */
    public static boolean isWebApplication() {
        Object app = getSelectedApplication();
        return app != null && (app.toString().startsWith("Chrome") || app.toString().startsWith("Safari"));
    }
}
