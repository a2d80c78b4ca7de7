/*
 * Command-line entry point that shows a saved dump; it accepts only -display_dump followed by a
 * URL. launchDump runs a DumpDisplayTask while holding a lock file, retrying if the task does not
 * report having run. displayDump reads two query parameters from a URL and offers them to agents
 * on a fixed range of local ports until one displays the dump. Every exit from main closes a
 * splash screen that is still visible.
 */
package talberen;

import com.experitest.client.Client;
import com.experitest.client.Configuration;
import com.experitest.client.EridumpClient;
import com.experitest.image.agent.InternalException;
import com.experitest.logging.LogFactory;
import com.experitest.talberen.model.UserPreferences;
import com.experitest.utils.LockFile;
import com.experitest.utils.ThreadUtils;
import com.sun.org.apache.xpath.internal.functions.WrongNumberArgsException;

import java.awt.SplashScreen;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.log4j.PropertyConfigurator;
import org.openqa.selenium.NotFoundException;

public class SceneLauncher {

	public static void main(String[] args) {
		PropertyConfigurator.configure(SceneLauncher.class.getResource("SceneLauncher.log4j.properties"));
		try {
			// Only the exact form of -display_dump followed by a URL is handled, and the 1 passed
			// on is the position of the URL in args. The checks after this block only log why
			// other input was refused.
			if (args.length == 2 && args[0].equals("-display_dump")) {			
				UserPreferences.init("seetest");
				new SceneLauncher().launchDump(args, 1);
				return;
			}

			if (args.length != 2) {
				logError(new WrongNumberArgsException("2"));
				return;
			}

			if (!args[0].equals("-display_dump")) {
				logError(new IllegalArgumentException("The first argument must be -display_dump"));
				return;
			}

		
		} finally {
			// Close the splash screen if it is still visible.
			final SplashScreen splashScreen = SplashScreen.getSplashScreen();
			// Runs in finally, so the splash closes both on success and on each refused input.
			if (splashScreen != null) {
				splashScreen.close();
			}
		}
	}

	/**
	 * msg must be a full URI, and its query is decoded as UTF-8. A missing parameter makes
	 * findParameter throw NotFoundException, which is not caught here. A malformed URI is logged
	 * and gives false.
	 */
	public boolean displayDump(String msg) {		
		LogFactory.getLogger(TalbeRenApp.class).debug("Trying to display dump for URL: " + msg);
		try {			
			URI uri = new URI(msg);
			List<NameValuePair> list = URLEncodedUtils.parse(uri,"UTF-8");
			String pathToSceneImage = findParameter(list, "pathToSceneImage");
			String	m_A_i_N__p_A_g_E__u_R_l = findParameter(list, "m_A_i_N__p_A_g_E__u_R_l");
			PageStatus status = displayOnAgentPorts(pathToSceneImage, m_A_i_N__p_A_g_E__u_R_l);			
			return status == PageStatus.SUCCESS;	
		} catch (URISyntaxException e) {
			logError(e);
			return false;
		}		
	}

	/**
	 * port is the index in args of the argument to use, so args must be longer than port. Up to
	 * three attempts are made (i from 2 down to 0), with a 5-second pause between them and none
	 * after the last. An attempt counts only when the pair's left value is true, and then its
	 * right value is returned; three failed attempts log and return false.
	 */
	public boolean launchDump(final String[] args, final int port) {
		if (args.length <= port) {
			logError(new Exception("Must receive promptly one argument"));
			return false;
		}

		int maxAttempts = 2;
		for (int i=maxAttempts; i>=0; i--) 
		{

			final Pair<Boolean, Boolean> ret = LockFile.get("studioui.lck").runExclusively(new DumpDisplayTask(this,args, port));	
			if (ret.getLeft() == true) {
				return ret.getRight();
			}
			if (i > 0) {
				ThreadUtils.sleep(5000);
			}
		}
		logError(new Exception("Another eridumpLauncher is currently runnung."));

		return false;
	}

	final void launchTalbeRen(String[] args, int port) {
		// Drops the two arguments at positions port-1 and port and copies the rest in order.
		// Example: port 1 with args -display_dump, url, -x leaves just -x.
		String[] argsWithoutMyArgs = new String[args.length - 2];
		int j = 0;
		for (int i = 0; i < port - 1; i++, j++) {
			argsWithoutMyArgs[j] = args[i];
		}
		for (int i = port + 1; i < args.length; i++, j++) {
			argsWithoutMyArgs[j] = args[i];
		}
		try {
			TalbeRenApp.launchAndWait(argsWithoutMyArgs);
		} catch (Throwable e) {
			logError(e);
		}
		ThreadUtils.sleep(1000);
	}



	PageStatus displayOnAgentPorts(String pathToSceneImage, String m_A_i_N__p_A_g_E__u_R_l) {
		// Tries ports 8889 to 8893, five in all. A false display, or an InternalException of type
		// INTERNAL_ERROR, moves on to the next port. Any other exception ends the search as
		// FATAL_ERROR, and NO_PORTS means every port declined.
		for (int serverPort=8889; serverPort<8894; serverPort++) {
			try {
				EridumpClient client = createClient(serverPort); 
				if (client.display(m_A_i_N__p_A_g_E__u_R_l, pathToSceneImage) == false)
					continue;
				return PageStatus.SUCCESS;
			} catch (NotFoundException e) {
				logError(e);
				return PageStatus.FATAL_ERROR;				
			} catch (URISyntaxException e) {
				logError(e);
				return PageStatus.FATAL_ERROR;				
			} catch (InternalException e) {				
				if (com.experitest.image.agent.InternalException.INTERNAL_ERROR.equals(e.getCauseType())) {
					continue;
				}
				logError(e);
				return PageStatus.FATAL_ERROR;		
			} catch (Throwable e) {
				logError(e);
				return PageStatus.FATAL_ERROR;				
			}
		}
		return PageStatus.NO_PORTS;
	}

	private EridumpClient createClient(int port) {
		Configuration config = new Configuration();
		config.setPort(port);
		Client client = Client.configure(config);
		// A negative agent port falls back to the port configured above, so the client targets
		// either the reported agent port or the one tried.
		int serverPort = client.getAvailableAgentPort();
		if (serverPort < 0) {
			serverPort = config.getPort();
		}
		return new EridumpClient(config.getHost(), serverPort);
	}

	/**
	 * Returns the value of the first pair with this name, so later duplicates are ignored; a
	 * missing name throws NotFoundException.
	 */
	String findParameter(List<NameValuePair> list, String paramName) {
		for (NameValuePair p : list) {
			if (p.getName().equals(paramName)) {
				return p.getValue();
			}
		}
		throw new NotFoundException("URL does not contain parameter " + paramName);
	}

	static void logError(Throwable t) {
		LogFactory.getLogger(TalbeRenApp.class).error("Error while trying to display a dump: ", t);
	}

	

}
