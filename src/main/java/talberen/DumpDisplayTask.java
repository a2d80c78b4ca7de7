/*
 * Tries to show a saved scene whose location comes from the query of the URL at the given index.
 * Each attempt calls the launcher's displayOnAgentPorts and stops on SUCCESS or FATAL_ERROR. The
 * first time that call does neither, the launcher is asked to start the application with the same
 * URL array, and later attempts are paced about three seconds apart.
 */
package talberen;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import com.experitest.logging.LogFactory;
import com.experitest.utils.ThreadUtils;

class DumpDisplayTask implements Callable<Boolean> {
    final String[] urls;
    final int index;
    final SceneLauncher launcher;

    DumpDisplayTask(SceneLauncher launcher, String[] urls, int index) {
        this.launcher = launcher;
        this.urls = urls;
        this.index = index;
    }

    public Boolean call() {
        String url = urls[index];
        LogFactory.getLogger(TalbeRenApp.class).debug("Trying to display dump for URL: " + url);
        String pathToScene;
        String pageUrl;
        try {
            URI uri = new URI(url);
            List<NameValuePair> paramList = URLEncodedUtils.parse(uri, "UTF-8");
            // Both parameters are read from the URL's query, decoded as UTF-8.
            pathToScene = launcher.findParameter(paramList, "pathToSceneImage");
            pageUrl = launcher.findParameter(paramList, "m_A_i_N__p_A_g_E__u_R_l");
        } catch (URISyntaxException ex) {
            // A malformed URL ends the task at once, with no display attempt.
            SceneLauncher.logError(ex);
            return false;
        }

        int j=15;
        long when=0;
        boolean first = true;

        while (j>=1) {
            // NO_PORTS falls through to the default branch and the attempt is retried.
            switch (launcher.displayOnAgentPorts(pathToScene, pageUrl)) {
            case FATAL_ERROR:
                return false;
            case SUCCESS:
                return true;
            default:
                break;
            }
            if (first) {
                launcher.launchTalbeRen(urls, index);
                when = System.currentTimeMillis() + 3000;
                first = false;
            }
            else if (j > 1) {
                long timeToWait = when - System.currentTimeMillis();
                if (timeToWait > 0)
                    ThreadUtils.sleep(timeToWait);
            }
            j--;
            when += 3000;
        }
        return false;
    }
}
