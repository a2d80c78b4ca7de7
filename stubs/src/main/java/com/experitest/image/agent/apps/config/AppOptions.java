// Stand-in for the maker's automation agent library: the options of the applications, kept as
// "KEY.OPTION=value" (KEY the application's package or name) in ${user.home}/.talberen/app-options.properties,
// and the application the agent works with now.
package com.experitest.image.agent.apps.config;

import com.experitest.image.agent.AgentSettings;
import com.experitest.image.agent.apps.AppOption;
import com.experitest.image.agent.client.AgentConnection;
import com.experitest.image.deviceactions.apps.AppPackage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppOptions {

    /** The application last selected in the studio, or null. */
    public static AppPackage getCurrentApp() {
        Object app = AgentConnection.INSTANCE.getSelectedApplication();
        return app instanceof AppPackage ? (AppPackage) app : null;
    }

    /** The option's value: a Boolean (false when not set) for a flag, else the text or null. */
    @SuppressWarnings("unchecked")
    public static <T> T get(AppPackage app, AppOption option) {
        Properties options = new Properties();
        File file = new File(AgentSettings.DATA_DIR, "app-options.properties");
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                options.load(in);
            } catch (IOException e) {
                // unreadable options count as not set
            }
        }
        String value = options.getProperty(app.getKey() + "." + option.name());
        return (T) (option.isFlag() ? (Object) Boolean.valueOf(value) : value);
    }
}
