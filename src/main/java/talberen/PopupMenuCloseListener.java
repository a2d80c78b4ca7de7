/*
 * Keeps the completion editor's popup state in step with the menu. Whether the popup hides or is
 * cancelled, the editor's popup reference is cleared and popupShown is reset; becoming visible is
 * ignored.
 */
package talberen;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupMenuCloseListener implements PopupMenuListener
{
	final CompletionTextArea menuPanel;
	final CompletionPopup host;

	PopupMenuCloseListener(CompletionPopup host, CompletionTextArea menuPanel)
	{
		this.host = host;
		this.menuPanel = menuPanel;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{

	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{
		host.editor.popup = null;
		host.editor.popupShown = false;
	}

	public void popupMenuCanceled(PopupMenuEvent e)
	{
		host.editor.popup = null;
		host.editor.popupShown = false;
	}
}
