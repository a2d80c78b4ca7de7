/*
 * Shows an object property as a single-selection table inside a scroll pane; the property is
 * passed to the StyledTable and also listens to row selection. getContainer returns the scroll
 * pane rather than the table, so parents embed the scrollable wrapper.
 */
package talberen.app.view.controls;

import talberen.AppDialog;
import talberen.app.listener.ModelChange;
import talberen.app.model.ObjectProperty;
import talberen.app.widget.infra.StyledTable;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;

public class TableView extends BaseView {

  private final ObjectProperty objectModel;
  private final Container scrollPane;
  private final JTable table;

  public TableView(ObjectProperty objectModel) {
    super(objectModel, createTable(objectModel));
    this.objectModel = objectModel;
    // getComponent is used here instead of getContainer, because getContainer is overridden to
    // return the scroll pane.
    this.table = (JTable)getComponent();
    final JScrollPane pane;
    this.scrollPane = pane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    pane.setViewportBorder(AppDialog.lineBorder);
    pane.setBorder(new LineBorder(AppDialog.lineBorder.getLineColor()));
    // Minimum and preferred sizes are both 700 by 325, matching the table's viewport size, so
    // layouts do not shrink the pane below that.
    pane.setMinimumSize(new Dimension(700, 325));
    pane.setPreferredSize(new Dimension(700, 325));
  }

  private static Container createTable(ObjectProperty model) {
    JTable table = new StyledTable(model);
    table.setPreferredScrollableViewportSize(new Dimension(700, 325));
    table.setFillsViewportHeight(true);
    table.setBorder(AppDialog.lineBorder);
    table.getSelectionModel().addListSelectionListener(model);
    // With auto-resize off, columns keep their widths, and the horizontal scroll bar appears once
    // their total passes the viewport width.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setDefaultRenderer(Object.class, StyledTable.plainRenderer);
    table.getTableHeader().setBackground(AppDialog.panelBackground);
    table.setBackground(AppDialog.panelBackground);
    return table;
  }

  @Override
  public void update(ModelChange change) {

  }

  @Override
  public Container getContainer() {
    return scrollPane;
  }
}
