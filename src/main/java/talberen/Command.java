/*
 * Holds the options shared by both commands: JCommander fills the device id, verbose flag and
 * timeout from -id, -v and -t, while subclasses set the type, URI prefix and rport. toUriString
 * falls back to toString unless a subclass overrides it.
 */
package talberen;

import com.beust.jcommander.Parameter;

public class Command {
	protected CommandType commandType = null;
	/**
	 * -1 means no remote port; subclasses append rport to their URI only when it is above zero.
	 */
	protected int rport = -1;
	protected String prefix = "";

	@Parameter(names = "-v", description = "verbose")
	public boolean verbose = false;

	@Parameter(names = "-t", description = "timeout of the command")
	public int timeout = 240;

	@Parameter(names = "-id", description = "device id", required = true)
	public String deviceId;

	public Command(CommandType type, String prefix) {
		this.commandType = type;
		this.prefix = prefix;
	}

	
	public int getRport() {
		return rport;
	}
	
	/**
	 * Integer.parseInt also throws NumberFormatException for null, so a missing value returns the
	 * default as well.
	 */
	protected int parseIntOrDefault(String value, Integer defaultValue) {
		try{
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public String toUriString() {
		return this.toString();
	}
}
