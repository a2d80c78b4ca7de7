/*
 * Applies the tool's currentCursor to its panel, reading it when run, not when queued.
 */
package talberen;

class CursorResetRunnable implements Runnable
{
	final SelectionTool owner;

	CursorResetRunnable(SelectionTool owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.panel.setCursor(owner.currentCursor);
	}
}
