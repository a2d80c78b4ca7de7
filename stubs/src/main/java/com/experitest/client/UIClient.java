// Stand-in for the maker's automation client as the studio uses it: it connects to the agent on creation.
package com.experitest.client;

public class UIClient extends Client {

	/** Fails when no agent answers at host:port; with checkAgent false the agent is not asked. */
	public UIClient(String host, int port, boolean checkAgent) {
		super(host, port);
		if (checkAgent && getAvailableAgentPort() < 0) {
			throw new IllegalStateException("No agent answers at " + host + ":" + port);
		}
	}
}
