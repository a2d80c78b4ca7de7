/*
 * Swing panel that holds an inner BorderLayout panel in its centre; components passed to
 * addContent are placed in the centre of that inner panel.
 */
package talberen.app.main;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class ContentPanel extends JPanel {
  JPanel contentPanel;

  public ContentPanel() {
    super(new BorderLayout());

    this.setLayout(new BorderLayout());
    this.contentPanel = new JPanel(new BorderLayout());;
	// Sets how far layouts that respect minimum sizes, such as split panes, may shrink the inner
	// panel: 10 by 10 pixels.
	contentPanel.setMinimumSize(new Dimension(10,10));
    this.add(contentPanel, BorderLayout.CENTER);
  }

  public void addContent(JComponent component) {
    // BorderLayout lays out one component per region, so after several calls only the last one
    // added is laid out in the centre.
    contentPanel.add(component, BorderLayout.CENTER);
  }

  public void addToolBar(JToolBar component) {
  }

}
