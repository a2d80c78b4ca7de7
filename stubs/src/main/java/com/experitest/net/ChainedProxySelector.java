// Stand-in for the maker's network library: the program's proxy selector. A proxy set in the system
// properties "talberen.proxy.host" and "talberen.proxy.port" comes first, then the fallback selector.
package com.experitest.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChainedProxySelector extends ProxySelector {

	private static final ChainedProxySelector instance = new ChainedProxySelector();

	private volatile ProxySelector fallback;

	public static ChainedProxySelector getInstance() {
		return instance;
	}

	public void setFallback(ProxySelector fallback) {
		this.fallback = fallback == this ? null : fallback;
	}

	@Override
	public List<Proxy> select(URI uri) {
		List<Proxy> result = new ArrayList<>();
		String host = System.getProperty("talberen.proxy.host");
		if (host != null && !host.isEmpty()) {
			int port = Integer.getInteger("talberen.proxy.port", 8080);
			result.add(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port)));
		}
		ProxySelector f = fallback;
		if (f != null) {
			result.addAll(f.select(uri));
		}
		if (result.isEmpty()) {
			return Collections.singletonList(Proxy.NO_PROXY);
		}
		return result;
	}

	@Override
	public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
		ProxySelector f = fallback;
		if (f != null) {
			f.connectFailed(uri, sa, ioe);
		}
	}
}
