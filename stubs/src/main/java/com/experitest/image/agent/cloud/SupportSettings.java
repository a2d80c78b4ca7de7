// Stand-in for the maker's cloud agent library: the support contact the cloud server publishes
// (supportEmail, supportUrl, supportText, supportEnabled in the cloud server settings).
package com.experitest.image.agent.cloud;

public class SupportSettings {

    private static String get(String key) {
        return CloudAgent.getInstance().isLoggedIn() ? CloudServer.get().getSetting(key) : null;
    }

    public static String getSupportEmail() {
        return get("supportEmail");
    }

    public static String getSupportUrl() {
        return get("supportUrl");
    }

    public static String getSupportText() {
        return get("supportText");
    }

    public static boolean isSupportEnabled() {
        return Boolean.parseBoolean(get("supportEnabled"));
    }
}
