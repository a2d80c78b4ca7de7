/*
 * A fixed-size clickable row made of a title label with an optional icon on each side. When the
 * mouse is released over it, PopupMouseAdapter runs the handler and then shows the popup menu
 * below the row; both are optional. That adapter reads this class's package-private fields
 * directly.
 */
package talberen.app.devicepanel;

import talberen.app.imaging.Theme;
import talberen.app.view.listener.ViewListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class InfoRowPanel extends JPanel {
  private static Logger log = Logger.getLogger(InfoRowPanel.class.getName());

  private static final Color borderColor = new Color(204, 205, 218);
  /**
   * Either field may be null; PopupMouseAdapter checks each one before use.
   */
  JPopupMenu popupMenu;
  ViewListener actionHandler;

  public InfoRowPanel(String title, Icon leftIcon, Icon rightIcon, JPopupMenu menu, ViewListener handler) {
    this.popupMenu = menu;
    this.actionHandler = handler;

    setLayout(new BorderLayout());
    setBackground(Theme.separatorGray);
    setForeground(UIManager.getDefaults().getColor("TabbedPane.foreground"));
    // 110 by 20 pixels as both preferred and maximum size, so box layouts do not stretch the row.
    setPreferredSize(new Dimension(110, 20));
    setMaximumSize(new Dimension(110, 20));
    setBorder(BorderFactory.createLineBorder(borderColor));

    JLabel label = new JLabel(title);
    label.setFont(Theme.titleFont);
    label.setForeground(UIManager.getDefaults().getColor("TabbedPane.foreground"));
    add(label, BorderLayout.CENTER);

    // The right icon gets 5 pixels of right padding and the left icon 5 on both sides; a null icon
    // leaves its side empty.
    if (rightIcon != null) {
      JLabel rightIconLabel = new JLabel(rightIcon);
      rightIconLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
      add(rightIconLabel, BorderLayout.EAST);
    }
    if (leftIcon != null) {
      JLabel leftIconLabel = new JLabel(leftIcon);
      leftIconLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
      add(leftIconLabel, BorderLayout.WEST);
    }

    init();
  }

  private void init() {
    this.addMouseListener(new PopupMouseAdapter(this));
  }

}
