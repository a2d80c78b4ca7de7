/*
 * Empty modal dialog with no owner frame and an empty main method.
 */
package talberen.agent;

import talberen.AppDialog;

@SuppressWarnings("serial")
public class AgentPropertiesDialog extends AppDialog {

	public AgentPropertiesDialog() {
		super((java.awt.Frame) null, true);
	}

	public static void main(String... args) {
	}

}
