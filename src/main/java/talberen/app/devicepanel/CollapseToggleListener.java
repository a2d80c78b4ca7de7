/*
 * Switches a CollapsiblePanel between expanded and collapsed when its toggle button is clicked. It
 * updates the toggle icon and resizes the panel, either by moving the split pane divider or by
 * changing its preferred size. It then swaps the center content, flips the expanded flag and
 * rebuilds the header.
 */
package talberen.app.devicepanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

class CollapseToggleListener extends MouseAdapter
{
  final CollapsiblePanel panel;

  CollapseToggleListener(CollapsiblePanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void mouseClicked (MouseEvent e)
  {

    final JComponent expandedContent = panel.createExpandedContent();
    final JComponent parent = panel;

    if (panel.expanded)
    {
      expandedContent.setVisible(false);

      // The icon is chosen from the state before the flip, which matches how initLayout picks the
      // first icon.
      panel.toogleButton.setIcon(panel.getToggleIcon(panel.expanded));
      if (panel.splitPane != null)
      {
        double collapseX = 50.0;
        JSplitPane splitPane = panel.splitPane;
        // The collapsed width of 50 pixels is turned into a fraction of the parent's width. For
        // example, with a 1000-pixel parent the ratio is 0.05, and a right-side panel puts the
        // divider at 0.95.
        double ratio = collapseX / splitPane.getParent().getWidth();
        double newRatio = "right".equalsIgnoreCase(panel.side) ? (1.0 - ratio) : ratio;
        splitPane.setDividerLocation(newRatio);
      } else
      {
        parent.setPreferredSize(new Dimension(panel.collapsedSize));
      }
      // Removes both the header and the content; the content is added back just below and the
      // header after the flag flips.
      parent.removeAll();
      panel.showCollapsedContent();
    } else
    {
      expandedContent.setVisible(true);

      panel.toogleButton.setIcon(panel.getToggleIcon(panel.expanded));

      if (panel.splitPane != null)
      {
        panel.splitPane.setDividerLocation(panel.dividerRatio);
      } else
      {
        parent.setPreferredSize(new Dimension(panel.getDefaultSize(), 0));
      }
      parent.removeAll();
      panel.showExpandedContent();
    }

    // The flag flips only after the content swap, so the tooltip and header below see the new
    // state.
    panel.expanded = !panel.expanded;
    panel.updateToggleTooltip();



    parent.invalidate();
    parent.revalidate();

    JPanel header = panel.buildHeader(panel.expanded);
    panel.add(header, BorderLayout.NORTH);
  }
}
