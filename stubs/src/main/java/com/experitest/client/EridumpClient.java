// Stand-in for the maker's automation client: asks a running studio's agent to show a scene dump, by HTTP.
package com.experitest.client;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.experitest.image.agent.InternalException;

public class EridumpClient {

	private final String host;
	private final int port;

	public EridumpClient(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Sends the page URL and scene image path to the agent's /display; true when the agent took it,
	 * false when no agent answers on this port. An agent's refusal is thrown: a user input error when
	 * it could not read the image (400), an internal error otherwise.
	 */
	public boolean display(String pageUrl, String pathToSceneImage) throws URISyntaxException {
		URI uri = new URI("http://" + host + ":" + port + "/display?url=" + encode(pageUrl) + "&path="
				+ encode(pathToSceneImage));
		try {
			HttpURLConnection c = (HttpURLConnection) uri.toURL().openConnection();
			c.setConnectTimeout(2000);
			c.setReadTimeout(10000);
			int code = c.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				return true;
			}
			InputStream error = c.getErrorStream();
			String message = error == null ? c.getResponseMessage() : new String(error.readAllBytes(), StandardCharsets.UTF_8);
			throw new InternalException(host + ":" + port, message, code == HttpURLConnection.HTTP_BAD_REQUEST
					? InternalException.USER_INPUT_ERROR : InternalException.INTERNAL_ERROR);
		} catch (IOException e) {
			return false;
		}
	}

	private static String encode(String s) {
		return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
	}
}
