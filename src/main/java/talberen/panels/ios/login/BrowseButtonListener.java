package talberen.panels.ios.login;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener for browse button.
 */
class BrowseButtonListener implements ActionListener {

	/** The reference to the owner. */
	final DeviceEnableFilePanel owner;

	/** The reference to the owning component. */
	final Component component;

	/**
	 * Instantiates a new browse button listener.
	 * 
	 * @param fileSelectionPanel
	 *            the reference to the owner.
	 * @param owner
	 *            the reference to the owning component.
	 */
	BrowseButtonListener(DeviceEnableFilePanel fileSelectionPanel,
			Component owner) {
		this.owner = fileSelectionPanel;
		this.component = owner;
	}

	/**
	 * Invoked when an action occurs.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The component may be null; browse then falls back to the main frame.
		owner.browse(component);
	}
}
