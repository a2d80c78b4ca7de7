/*
 * When MacUriHandler queues it, it runs on the Swing event thread. It waits two seconds, logs the
 * URI and passes it to a new UriCommandHandler. Any exception is logged with the URI rather than
 * thrown.
 */
package talberen;

class UriOpenTask implements Runnable {
	
	final String uri;
	final MacUriHandler owner;
	
	UriOpenTask(MacUriHandler owner, String uri){
		this.owner = owner;
		this.uri = uri;
	}
	
	public void run() {
		try {
			Thread.sleep(2000);
			MacUriHandler.log.info("Received URI: " + uri);
			UriCommandHandler commandHandler = new UriCommandHandler();
			commandHandler.startupPerformed(uri);
		} catch (Exception e) {
			MacUriHandler.log.error("Fail to open scene: " + uri, e);
		}
	}
}
