/*
 * Holds the connection details of a cloud server as plain fields with getters and setters, and can
 * fill host, port, protocol, user and login project from one address string. The address
 * constructor never sets the password; it is given only through its setter.
 */
package com.experitest.talberen;

import com.experitest.image.agent.cloud.CloudServerDetails;

import java.net.URI;

/**
 * Connection details of a cloud server: host, port, protocol, user, password and login project.
 */
public class CloudServerInfo implements CloudServerDetails {

	private String host = null;
	private int port = 0;
	private boolean secure = false;
	private String userName = null;
	private String password = null;
	private String loginProjectId = null;

	public CloudServerInfo() {
	}

	/**
	 * Reads the details from a server address such as "https://user@host:443/project".
	 */
	public CloudServerInfo(String url) {
		// A null or blank address leaves every field at its default: null host, port 0, not
		// secure.
		if (url == null || url.trim().isEmpty())
			return;
		String text = url.trim();
		if (!text.contains("://"))
			text = "http://" + text;
		try {
			URI uri = new URI(text);
			secure = "https".equalsIgnoreCase(uri.getScheme());
			host = uri.getHost();
			port = uri.getPort() > 0 ? uri.getPort() : (secure ? 443 : 80);
			userName = uri.getUserInfo();
			String path = uri.getPath();
			// A path of just "/" names no project, while "/project" gives "project".
			if (path != null && path.length() > 1)
				loginProjectId = path.substring(1);
		} catch (Exception e) {
			// If the address cannot be parsed, the whole trimmed text becomes the host and the
			// other fields keep whatever was set before the failure.
			host = url.trim();
		}
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLoginProjectId() {
		return loginProjectId;
	}

	public void setLoginProjectId(String loginProjectId) {
		this.loginProjectId = loginProjectId;
	}
}
