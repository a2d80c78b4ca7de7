// Stand-in for the maker's network library: the program's proxy selector. It reads the proxy stored in
// the studio's settings ("proxy.*" in settings.properties) when first used: disabled gives DIRECT,
// "use system settings" asks the fallback selector, else the stored host and port are the HTTP proxy
// (DIRECT without a host, and for the hosts in "proxy.excludes"; "*" stands for any characters). The
// stored user name and password answer that proxy's authentication request (java.net.Authenticator).
package com.experitest.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import com.experitest.common.AppPaths;

public class ChainedProxySelector extends ProxySelector {

	private static final ChainedProxySelector instance = new ChainedProxySelector();

	private final Properties settings = new Properties();

	private volatile ProxySelector fallback;

	private ChainedProxySelector() {
		File file = new File(AppPaths.getBaseDir(), "settings.properties");
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				settings.load(in);
			} catch (IOException e) {
				// no stored proxy: DIRECT
			}
		}
		Authenticator.setDefault(new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				String user = settings.getProperty("proxy.username", "");
				if (getRequestorType() != RequestorType.PROXY || user.isEmpty()
						|| !settings.getProperty("proxy.host", "").trim().equalsIgnoreCase(getRequestingHost())) {
					return null;
				}
				return new PasswordAuthentication(user, settings.getProperty("proxy.password", "").toCharArray());
			}
		});
	}

	public static ChainedProxySelector getInstance() {
		return instance;
	}

	public void setFallback(ProxySelector fallback) {
		this.fallback = fallback == this ? null : fallback;
	}

	@Override
	public List<Proxy> select(URI uri) {
		ProxySelector f = fallback;
		String host = settings.getProperty("proxy.host", "").trim();
		if (!Boolean.parseBoolean(settings.getProperty("proxy.enabled"))) {
			return Collections.singletonList(Proxy.NO_PROXY);
		} else if (!"false".equals(settings.getProperty("proxy.system"))) {
			return f != null ? f.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
		} else if (host.isEmpty() || isExcluded(uri.getHost())) {
			return Collections.singletonList(Proxy.NO_PROXY);
		}
		int port = Integer.parseInt(settings.getProperty("proxy.port", "0").trim());
		return Collections.singletonList(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port)));
	}

	private boolean isExcluded(String uriHost) {
		for (String exclude : settings.getProperty("proxy.excludes", "").split("[\\s,;|]+")) {
			String pattern = Pattern.quote(exclude).replace("*", "\\E.*\\Q");
			if (!exclude.isEmpty() && uriHost != null && Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(uriHost).matches()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
		ProxySelector f = fallback;
		if (f != null) {
			f.connectFailed(uri, sa, ioe);
		}
	}
}
