/*
 * Declares a single method that returns a String value.
 */
package talberen;

public interface ValueProvider {
	public String getValue();
}
