// Stand-in for the maker's utils library: the answer of a script run on a web page.
package com.experitest.utils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

public class JSResult {

	private final boolean succeed;
	private final String result;
	private final String message;
	private final String consoleLog;

	private JSResult(boolean succeed, String result, String message, String consoleLog) {
		this.succeed = succeed;
		this.result = result;
		this.message = message;
		this.consoleLog = consoleLog;
	}

	/** Reads an answer in properties form: succeed, result, message and consoleLog. */
	public static JSResult createJSResult(String response) {
		Properties p = new Properties();
		try {
			p.load(new StringReader(response == null ? "" : response));
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return new JSResult(Boolean.parseBoolean(p.getProperty("succeed")), p.getProperty("result", ""),
				p.getProperty("message", ""), p.getProperty("consoleLog", ""));
	}

	public boolean isSucceed() {
		return succeed;
	}

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public String getConsoleLog() {
		return consoleLog;
	}
}
