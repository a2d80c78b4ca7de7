/*
 * On every tab switch, resets the previously selected tab's foreground and background to the
 * tabbed pane's own colors, then records the new selection.
 */
package talberen.panels;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener
{
    final ElementDialog panel;
    int lastTab;

    TabChangeListener(ElementDialog elementPanel)
    {
        super();
        panel = elementPanel;
        // Starting at 0 means the first change resets tab 0. getSelectedIndex gives -1 when no tab
        // is selected, and the next reset is then skipped.
        lastTab = 0;
    }

    public void stateChanged(ChangeEvent e)
    {
        JTabbedPane tp = (JTabbedPane) e.getSource();
        if (lastTab != -1)
        {
            tp.setForegroundAt(lastTab, tp.getForeground());
            tp.setBackgroundAt(lastTab, tp.getBackground());
        }
        lastTab = tp.getSelectedIndex();
    }
}
