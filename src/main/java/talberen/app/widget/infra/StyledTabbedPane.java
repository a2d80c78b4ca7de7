package talberen.app.widget.infra;

import javax.swing.JTabbedPane;

import talberen.lnf.LnfProperties;

/**
 * Tabbed pane with the tab font of the look and feel settings, scrolling its tabs in one row.
 */
public class StyledTabbedPane extends JTabbedPane {

	public StyledTabbedPane() {
		// Tabs sit on top, and the scroll layout keeps them in one row instead of wrapping.
		super(TOP, SCROLL_TAB_LAYOUT);

		setFont(LnfProperties.getInstance().getTabbedPaneFont());
	}
}
