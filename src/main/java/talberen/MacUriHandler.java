/*
 * On macOS the constructor registers the instance as the application's open-URI handler. Each URI
 * it receives is turned into a string and handed to a UriOpenTask, which is queued on the Swing
 * event thread.
 */
package talberen;

import com.apple.eawt.AppEvent.OpenURIEvent;
import com.apple.eawt.Application;
import com.apple.eawt.OpenURIHandler;
import com.experitest.utils.OsUtils;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class MacUriHandler implements OpenURIHandler {
	
	static Logger log = Logger.getLogger(MacUriHandler.class);
	
	public MacUriHandler() {
		if (OsUtils.isOsx()) {
			Application.getApplication().setOpenURIHandler(this);
		}
	}

	@Override
	public void openURI(OpenURIEvent event) {
		String uriArg = event.getURI().toString();
		SwingUtilities.invokeLater(new UriOpenTask(this,uriArg));
	}
	

}
