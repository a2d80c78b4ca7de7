/*
 * Callback contract for components that are told to switch their enabled state on or off.
 */
package talberen.scriptbuilder;

public abstract interface EnableListener {
	public abstract void setEnabledState(boolean enabled);
}
