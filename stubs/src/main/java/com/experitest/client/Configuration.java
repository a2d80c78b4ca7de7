// Stand-in for the maker's automation client: where the client finds the agent (host from the system
// property "agent.host", default this machine).
package com.experitest.client;

public class Configuration {

	private String host = System.getProperty("agent.host", "127.0.0.1");
	private int port = Integer.getInteger("agent.port", 8889);

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
