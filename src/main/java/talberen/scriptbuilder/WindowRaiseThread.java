/*
 * Background thread, started when a script run finishes, that waits two seconds and then brings
 * the application's main frame to the front.
 */
package talberen.scriptbuilder;

import com.experitest.utils.ThreadUtils;

import talberen.app.controller.ApplicationController;

class WindowRaiseThread extends Thread
{
	final ScriptRunner runner;

	WindowRaiseThread(final ScriptRunner runner)
	{
		super();
		this.runner = runner;
	}

	@Override
	public void run()
	{
		ThreadUtils.sleep(2000);
		ApplicationController.getInstance().getFrame().toFront();
	}
}
