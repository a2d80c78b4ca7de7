/*
 * Index-based operations on a tabbed view of device panels: selecting, enabling, adding, removing
 * and closing tabs, counting them, and reading titles and the selected component.
 */
package talberen.app.tabs2;

import java.awt.Component;

public interface TabbedPaneAccess {
    public void setSelectedTab(int i);

    public void removeTabAt(int i);

    public void removeAllTabs();

    public void addTabPanel(DevicePanel panel);

    public void closeAllTabs();

    public void setTabEnabled(int i, boolean b);

    int indexOfTabComponent(Component comp);

    public int getTabCount();

    public Component getSelectedComponent();
    public String getTitleAt(int idx);

    /**
     * The component that shows this view.
     */
    public Component getView();
}
