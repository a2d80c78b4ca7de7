/*
 * Builds Command objects from two sources: command-line arguments parsed with JCommander, or a
 * cloudmanual URI whose query pairs pick the command type and fill its fields. For arguments, each
 * option is checked with a validator after parsing. For URIs, failures are logged and yield null
 * instead of throwing. The static block reads version and build number from a build.number
 * resource on the classpath once, when the class loads.
 */
package talberen;

import com.beust.jcommander.JCommander;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.log4j.Logger;

import com.experitest.image.agent.AgentSettings;

public class CommandFactory {
	/**
	 * Stays empty if build.number is absent, and holds an error message if reading it failed.
	 */
	public static String version = "";

	static {
		try {
			InputStream is = CommandFactory.class.getClassLoader().getResourceAsStream("build.number");

			if (is != null) {
				Properties prop = new Properties();
				prop.load(is);
				String buildNumber = prop.getProperty("build.number");
				String versionNumber = prop.getProperty("version");

				// For example, version 1.2 and build number 34 give "1.2.34"; a missing key shows
				// up as "null" in the string.
				version = versionNumber + "." + buildNumber;
			}
		} catch (Exception e) {
			version = "Could not read version: " + e.getMessage();
		}
	}

	/**
	 * The reservation hours are multiplied by 60, so 2 gives 120, the -d default that
	 * ReserveCommand labels as minutes.
	 */
	public final static int defaultDuration = AgentSettings.defaultReservationHours * 60;
	private final static LettersDigitsValidator idValidator = new LettersDigitsValidator();
	private final static PositiveIntegerValidator numberValidator = new PositiveIntegerValidator();

	private CommandFactory(){}

	/**
	 * Removes at most one leading and one trailing double quote: "\"abc\"" becomes "abc", and a
	 * lone "\"" becomes an empty string.
	 */
	public static String stripQuotes(String uriString) {
		if(uriString == null) {
			return null;
		}

		if(uriString.startsWith("\"")) {
			uriString = uriString.substring(1);
		}
		
		if(uriString.endsWith("\"")) {
			uriString = uriString.substring(0, uriString.length() - 1);
		}

		return uriString;
	}

	/**
	 * Returns null for a blank or syntactically invalid URI; otherwise it returns the name-value
	 * pairs from the URI's query, decoded as UTF-8.
	 */
	public static List<NameValuePair> parseQuery(String uriString) {
		if(uriString == null || uriString.trim().isEmpty()) {
			return null;
		}

		URI uri = null;
		try {
			uri = new URI(uriString);
		} catch (URISyntaxException e) {
			
		}
		
		return uri == null ? null : URLEncodedUtils.parse(uri, "UTF-8");
	};

	/**
	 * Registers one fresh reserve and one release command under their enum names, lets JCommander
	 * fill whichever one the arguments name, then validates that command's id, timeout and, for
	 * reserve, duration.
	 */
	public static Command parseArgs(String[] args) {
		if(args == null) {
			throw new IllegalArgumentException("arguments are empty");
		}

		JCommander command = new JCommander();
		// Option names such as -ID or -T are accepted as well as -id and -t.
		command.setCaseSensitiveOptions(false);

		ReserveCommand reserveCommand = new ReserveCommand("cloudmanual://localhost?");
		ReleaseCommand releaseCommand = new ReleaseCommand("cloudmanual://localhost?");
		command.addCommand(CommandType.RESERVE.toString(), reserveCommand);
		command.addCommand(CommandType.RELEASE.toString(), releaseCommand);
		command.parse(args);

		CommandType commandType = CommandType.valueOf(command.getParsedCommand());
		
		switch(commandType) {
		case RESERVE:
			idValidator.validate("-id", reserveCommand.deviceId);
			// The validators take strings, so the int fields are turned into text before checking.
			numberValidator.validate("-t", reserveCommand.timeout + "");
			numberValidator.validate("-d", reserveCommand.duration + "");
			return reserveCommand;
		case RELEASE:
			idValidator.validate("-id", releaseCommand.deviceId);
			numberValidator.validate("-t", releaseCommand.timeout + "");
			return releaseCommand;
		default:
			throw new IllegalArgumentException("unknown command [" + commandType + "], please see help");
		}
	}

	/**
	 * A null logger is allowed, so parseUri can be called without logging.
	 */
	private static void logError(Logger logger, String error) {
		if (error == null || logger == null) {
			return;
		}
		logger.error(error);
	}

	public static Command parseUri(String uriString, Logger logger) {
		if(uriString == null || uriString.trim().isEmpty()) {
			return null;
		}

		// Quotes must go before parsing, or the URI constructor would reject the string or read
		// the wrong scheme.
		uriString = stripQuotes(uriString);
		
		URI uri = null;
		try {
			uri = new URI(uriString);
		} catch (URISyntaxException e) {
			logError(logger, "Failed to parse uri schema command [command=" + uriString + "]");
			return null;
		}

		// The scheme comparison is case-sensitive, so "CloudManual" is rejected.
		if(!"cloudmanual".equals(uri.getScheme())) {
			logError(logger, "Failed to parse uri schema command. uri schema doesnt match, expected 'cloudmanual' but '" + uri.getScheme() + "' was found");
			return null;
		}
		
		// A URI with no query yields no pairs and is rejected here.
		List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
		if(params == null || params.isEmpty()) {
			logError(logger, "Failed to get name-value UTF-8 from uri [uri=" + uri + "]");
			return null;
		}
		
		Command command = null;
		// Only the first command pair with a recognised value counts; the whole list, including
		// that pair, is then handed to the command constructor.
		for(NameValuePair p : params) {
			if(!"command".equalsIgnoreCase(p.getName())) {
				continue;
			}

			// The value is upper-cased so "reserve" matches RESERVE; a missing or unknown value is
			// skipped.
			if(p.getValue() == null) {
				continue;
			}
			CommandType commandType;
			try {
				commandType = CommandType.valueOf(p.getValue().toUpperCase());
			} catch (IllegalArgumentException e) {
				continue;
			}
			if(commandType == CommandType.RESERVE) {
				command = new ReserveCommand("cloudmanual://localhost?", params);
				break;
			} else if (commandType == CommandType.RELEASE) {
				command = new ReleaseCommand("cloudmanual://localhost?", params);
				break;
			}
		}

		// Reached when no pair named command had a valid value; null is still returned.
		if(command == null) {
			logError(logger, "Unknown uri schema command, [uri=" + uri + "]");
		}

		return command;
	}
}
