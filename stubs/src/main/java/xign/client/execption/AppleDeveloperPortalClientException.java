// Stand-in for the Apple developer portal client: a failed portal request.
package xign.client.execption;

public class AppleDeveloperPortalClientException extends Exception {

	public AppleDeveloperPortalClientException(String message) {
		super(message);
	}
}
