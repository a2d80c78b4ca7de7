package talberen.panels.ios.login;

import java.io.File;

/**
 * Result of the profile import dialog.
 */
public class ProfileInfo{
	/** The provisioning profile file. */
	public File provisionFile = null;
	/** The certificate file. */
	public File certificateFile = null;
	/** The password. */
	public String password = null;
	/** True if loaded, false otherwise. */
	public boolean loaded = false;
}
