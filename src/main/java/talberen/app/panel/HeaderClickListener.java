/*
 * Mouse handler that toggles a CollapsiblePanel on click and shows its hover border while the
 * pointer is over it.
 */
package talberen.app.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderClickListener extends MouseAdapter {
	
	final CollapsiblePanel owner;
	
	HeaderClickListener(final CollapsiblePanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		// expand does nothing while the panel is disabled, so the listener may receive an
		// unchanged state.
		owner.expand(!owner.isExpanded);
		
		if (owner.listener != null) {
			owner.listener.onExpandedChanged(owner.isExpanded);
		}
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		owner.updateBorder(true);
	}
	
	@Override
	public void mouseExited(MouseEvent e) {
		owner.updateBorder(false);
	}
}
