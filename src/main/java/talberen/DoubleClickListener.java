/*
 * On a double click, inserts the completion popup's selected entry and then hides the completion
 * through the popup's editor.
 */
package talberen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickListener extends MouseAdapter
{
	final CompletionTextArea panel;
	final CompletionPopup host;

	DoubleClickListener(CompletionPopup host, CompletionTextArea panel)
	{
		this.host = host;
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent e)
	{
		// Exactly two: a third rapid click reports 3 and is ignored.
		if (e.getClickCount() == 2)
		{
			host.insertSelected();
			host.editor.hideCompletion();
		}
	}
}
