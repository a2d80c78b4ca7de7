// Stand-in for the maker's web automation library: the page context of a device's web view, where
// console scripts run. Scripts run in the Rhino JavaScript engine, in a scope of their own.
package com.experitest.web;

import java.io.IOException;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import com.experitest.device.Device;

public class WebContext {

	/** Stops a script that runs past its timeout. */
	private static final ContextFactory engine = new ContextFactory() {
		@Override
		protected void observeInstructionCount(Context cx, int instructionCount) {
			if (System.currentTimeMillis() > (Long) cx.getThreadLocal("deadline"))
				throw new IllegalStateException("The script ran longer than its timeout");
		}
	};

	private final Device device;
	private final Map<String, Object> scriptContext = new LinkedHashMap<>();

	public WebContext(Device device) {
		this.device = device;
	}

	public Device getDevice() {
		return device;
	}

	/** Names and values given to scripts as variables. */
	public Map<String, Object> getScriptContext() {
		return scriptContext;
	}

	/**
	 * Runs the script; the answer is read with JSResult.createJSResult. The result is the script's
	 * variable result (objects as JSON), else the value of its last statement; succeed is the
	 * script's variable succeed, else true. seelogger(text) writes a line to the console log.
	 */
	public String runJavaScript(String script, long timeout) {
		Properties answer = new Properties();
		StringBuilder consoleLog = new StringBuilder();
		Context cx = engine.enterContext();
		try {
			cx.setOptimizationLevel(-1);
			cx.setInstructionObserverThreshold(10000);
			cx.putThreadLocal("deadline", System.currentTimeMillis() + timeout);
			Scriptable scope = cx.initStandardObjects();
			ScriptableObject.defineProperty(scope, "seelogger", new BaseFunction() {
				@Override
				public Object call(Context c, Scriptable s, Scriptable thisObj, Object[] args) {
					consoleLog.append(args.length == 0 ? "" : Context.toString(args[0])).append('\n');
					return Undefined.instance;
				}
			}, ScriptableObject.DONTENUM);
			Object value = cx.evaluateString(scope, script, "console", 1, null);
			Object result = scope.get("result", scope);
			Object succeed = scope.get("succeed", scope);
			answer.setProperty("succeed", String.valueOf(succeed == Scriptable.NOT_FOUND || Context.toBoolean(succeed)));
			answer.setProperty("result", text(cx, scope, result == Scriptable.NOT_FOUND ? value : result));
			answer.setProperty("message", "");
		} catch (RhinoException | IllegalStateException e) {
			answer.setProperty("succeed", "false");
			answer.setProperty("result", "");
			answer.setProperty("message", e.getMessage());
		} finally {
			Context.exit();
		}
		answer.setProperty("consoleLog", consoleLog.toString());
		if (device != null) {
			device.addLog("javascript (" + script.length() + " characters): " + (answer.getProperty("message").isEmpty() ? "run" : answer.getProperty("message")));
		}
		StringWriter w = new StringWriter();
		try {
			answer.store(w, null);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return w.toString();
	}

	/** A value as the console shows it: objects and arrays as JSON, undefined as nothing. */
	private static String text(Context cx, Scriptable scope, Object value) {
		if (Undefined.isUndefined(value))
			return "";
		if (value instanceof Scriptable && !(value instanceof Function))
			return String.valueOf(NativeJSON.stringify(cx, scope, value, null, null));
		return Context.toString(value);
	}
}
