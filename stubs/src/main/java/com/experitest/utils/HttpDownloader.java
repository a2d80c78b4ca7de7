// Stand-in for the maker's utils library: downloads a URL into a folder.
package com.experitest.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class HttpDownloader {

	private HttpDownloader() {
	}

	/**
	 * Downloads url into the folder, under the name the server gives (Content-Disposition) or the
	 * last part of the URL path. The server and application are named in failure messages.
	 */
	public static File download(URL url, String folder, Object server, Object application) throws IOException {
		URLConnection c = url.openConnection();
		if (c instanceof HttpURLConnection) {
			int code = ((HttpURLConnection) c).getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("Download of " + application + " from " + server + " failed: HTTP " + code);
			}
		}
		String name = null;
		String disposition = c.getHeaderField("Content-Disposition");
		if (disposition != null && disposition.contains("filename=")) {
			name = disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim();
		}
		if (name == null || name.isEmpty()) {
			String path = url.getPath();
			name = path.substring(path.lastIndexOf('/') + 1);
		}
		File target = new File(folder, name.isEmpty() ? "download" : name);
		try (InputStream in = c.getInputStream()) {
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return target;
	}
}
