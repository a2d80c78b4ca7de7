/*
 * Sends one integer response to a local listener on a background thread.
 */
package talberen;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import org.apache.log4j.Logger;

class ResponseSender extends Thread {

	private Socket socket;
	private int response;
	private Logger mLog = Logger.getLogger(ResponseSender.class);

	public ResponseSender(int port, int response) {
		try {
			this.response = response;
			// The connection is made in the constructor. A failure to connect is thrown to the
			// caller unchecked, before the thread is started.
			socket = new Socket("127.0.0.1", port);
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}
	
	@Override
	public void run() {
		try {
			DataOutputStream dOut = new DataOutputStream(socket.getOutputStream());
			// The number is sent as a decimal string in writeUTF format, with a two-byte length
			// prefix. The socket is closed whether or not the write succeeds.
			dOut.writeUTF(response + "");
			dOut.flush();
		} catch (IOException e) {
		    mLog.error("Failed to send response", e);
		}
		finally {
			try {
				socket.close();
			} catch (IOException e) {
				mLog.error("Failed to send response of uri schema command: " + e.getMessage(), e);
			}
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked, so the original exception is thrown unchanged.
		throw (T) thrown;
	}
}
