/*
 * Shows a list property as a TabContainer with one tab per item; each tab holds the editor built
 * for the item's content, with the item's title, icon and enabled flag. Tabs are built once in the
 * constructor; update only syncs the enabled, visible and selected-index state.
 */
package talberen.app.view.controls;

import talberen.app.listener.ModelChange;
import talberen.app.model.ListItem;
import talberen.app.model.ListProperty;
import talberen.app.property.PropertyEditors;
import talberen.app.tabs2.TabContainer;

import javax.swing.JComponent;

public class TabsView extends BaseView {

  protected final TabContainer tabs;
  protected final ListProperty tabsModel;

  public TabsView(ListProperty tabsModel) {
    super(tabsModel, createTabs());
    this.tabsModel = tabsModel;
    this.tabs = (TabContainer)getContainer();

    for (ListItem item : tabsModel.getItems())
      addTab(item);

    // Applies the initial state immediately; the null change is fine because update never reads
    // it.
    update(null);
  }

  private static TabContainer createTabs() {
    return new TabContainer();
  }

  private void addTab(ListItem item) {
    BaseView c = PropertyEditors.createEditor(item.getContent());
    tabs.addTab(item.getTitle(), item.getIcon(), (JComponent) c.getContainer(), null, false, item.isEnabled());
  }

  @Override
  public void update(ModelChange change) {
    tabs.setEnabled(model.isEnabled());
    tabs.setVisible(model.isVisible());
    // A negative index means no selection and leaves the current tab unchanged.
    if (tabsModel.getSelectedIndex() >= 0)
      tabs.selectTabAt(tabsModel.getSelectedIndex());
  }

}
