package talberen.app.devicepanel;

import javax.swing.JTabbedPane;

/**
 * Dedicated type for the device tab panes; it adds no behaviour.
 */
@SuppressWarnings("serial")
public class ScreenTabbedPane extends JTabbedPane {
}
