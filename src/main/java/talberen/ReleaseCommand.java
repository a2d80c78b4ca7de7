/*
 * The release command adds a -cleanup flag to the shared options. It is built either empty, for
 * JCommander to fill, or from URI query pairs, and toUriString writes it back as a cloudmanual
 * URI.
 */
package talberen;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

import java.util.List;

import org.apache.http.NameValuePair;

@Parameters(commandDescription="Release a device from the cloud")
class ReleaseCommand extends Command {
	
	@Parameter(names = "-cleanup", description = "start cleanup operation")
	public Boolean cleanup = false;
	
	/**
	 * Keys match case-sensitively and unknown keys, including command, are ignored. A later
	 * duplicate key overwrites an earlier one, and a t value that is not a number falls back to
	 * 240.
	 */
	public ReleaseCommand(String prefix, List<NameValuePair> params) {
		super(CommandType.RELEASE, prefix);
		
		for(NameValuePair p : params) {
			String value = p.getValue();
			if("id".equals(p.getName())) {
				this.deviceId = value;
			} else if("cleanup".equals(p.getName())) {
				// The key's presence alone turns cleanup on, so even cleanup=false enables it.
				this.cleanup = true;
			} else if("t".equals(p.getName())) {
				this.timeout = parseIntOrDefault(value, 240);
			} else if("rport".equals(p.getName())) {
				this.rport = parseIntOrDefault(p.getValue(), null);
			}
		}
	}

	public ReleaseCommand(String prefix) {
		super(CommandType.RELEASE, prefix);	
	}

	@Override
	public String toString() {
		return String.format("device-id=%s cleanup=%s timeout(seconds)=%d", this.deviceId, this.cleanup.toString(), this.timeout);
	}

	@Override
	public String toUriString() {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append("command=" + CommandType.RELEASE);
		sb.append(";id=" + this.deviceId);
		if (this.cleanup) {
			sb.append(";cleanup");
		}
		sb.append(";t=" + this.timeout);
		if (this.rport > 0) {
			sb.append(";rport=" + this.rport);
		}
		return sb.toString();
	}
}
