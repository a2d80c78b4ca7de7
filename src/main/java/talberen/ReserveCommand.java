/*
 * The reserve command adds a duration and an appium flag to the shared options. It is built either
 * empty, for JCommander to fill, or from URI query pairs, and toUriString writes it back as a
 * cloudmanual URI in the same key format it reads.
 */
package talberen;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

import java.util.List;

import org.apache.http.NameValuePair;

@Parameters(commandDescription="Reserve a device from the cloud")
class ReserveCommand extends Command {
	@Parameter(names = "-d", description = "duration of reservation")
	public int duration = CommandFactory.defaultDuration;

	@Parameter(names = "-appium", description = "start remote debug with appium")
	public Boolean appium = false;

	public ReserveCommand(String prefix) {
		super(CommandType.RESERVE, prefix);
	}

	/**
	 * Keys match case-sensitively and unknown keys, including command, are ignored. A later
	 * duplicate key wins. A non-numeric t falls back to 240 and a non-numeric d falls back to the
	 * default duration.
	 */
	public ReserveCommand(String prefix, List<NameValuePair> params) {
		super(CommandType.RESERVE, prefix);

		for(NameValuePair p : params) {
			String value = p.getValue();
			if("id".equals(p.getName())) {
				this.deviceId = value;
			} else if("appium".equals(p.getName())) {
				// The key's presence alone turns appium on, so appium=false still enables it.
				this.appium = true;
			} else if("t".equals(p.getName())) {
				this.timeout = parseIntOrDefault(value, 240);
			} else if("d".equals(p.getName())) {
				this.duration = parseIntOrDefault(value, CommandFactory.defaultDuration);
			} else if("rport".equals(p.getName())) {
				this.rport = parseIntOrDefault(p.getValue(), null);
			}
		}
	}

	@Override
	public String toString() {
		return String.format("device-id=%s duration(minutes)=%d appium=%s timeout(seconds)=%d", this.deviceId, this.duration, this.appium.toString(), this.timeout);
	}

	@Override
	public String toUriString() {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append("command=" + CommandType.RESERVE);
		sb.append(";id=" + this.deviceId);
		sb.append(";d="+this.duration);
		if (this.appium) {
			sb.append(";appium");
		}
		sb.append(";t=" + this.timeout);
		if (this.rport > 0) {
			sb.append(";rport=" + this.rport);
		}
		return sb.toString();
	}
}
