/*
 * Base for side panels that collapse to a narrow strip and expand again. Subclasses supply the
 * expanded content, the collapsed content and the default width, and they call initLayout to
 * create the toggle button and the header. Clicks on the toggle go to CollapseToggleListener. That
 * listener reads and writes this panel's expanded flag, split pane, side and divider ratio, and
 * calls back into buildHeader and the show methods.
 */
package talberen.app.devicepanel;

import com.experitest.device.Device;

import talberen.actions.TalbeRenAction;
import talberen.app.imaging.IconHelper;
import talberen.app.imaging.Theme;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public abstract class CollapsiblePanel extends JPanel
{

  private final static ImageIcon EXPAND_ICON = TalbeRenAction.loadIcon("/talberen/resources/expand_device_info");
  private final static ImageIcon COLLAPSE_ICON = TalbeRenAction.loadIcon("/talberen/resources/collapse_device_info");


  /**
   * Replaced on every buildHeader call, so getContentPanel returns the most recently built header.
   */
  protected JPanel contentPanel = new JPanel();
  /**
   * Null until initLayout runs; buildHeader and updateToggleTooltip both need it set.
   */
  protected DeviceButton toogleButton;
  public boolean expanded = true;
  private final String title;
  /**
   * When non-null, collapsing and expanding move this split pane's divider instead of changing
   * this panel's preferred size.
   */
  public final JSplitPane splitPane;
  /**
   * Compared without regard to case against "left" to pick icons and against "right" to place the
   * collapsed divider.
   */
  public final String side;
  /**
   * Width 50 with a preferred height of 0, used when there is no split pane.
   */
  final static Dimension collapsedSize = new Dimension(50,0);
  /**
   * Proportional divider location restored on expand when a split pane is present.
   */
  protected final double dividerRatio;


  protected abstract JComponent createExpandedContent ();

  public abstract JComponent createCollapsedContent ();

  public abstract void clearState ();

  public abstract void setDevice (Device device);

  public abstract int getDefaultSize(); 


  public CollapsiblePanel (String title, JSplitPane splitPane, String side, double dividerRatio)
  {
    this.title = title;
    this.splitPane = splitPane;
    this.side = side;
    this.dividerRatio = dividerRatio;
  }


  /**
   * A left-side panel gets the expand icon for true and the collapse icon for false; any other
   * side gets the reverse.
   */
  ImageIcon getToggleIcon (boolean expanded)
  {
    if (expanded)
    {
      return ("left".equalsIgnoreCase(this.side)) ? this.EXPAND_ICON : this.COLLAPSE_ICON;
    } else
    {
      return ("left".equalsIgnoreCase(this.side)) ? this.COLLAPSE_ICON : this.EXPAND_ICON;
    }
  }


  /**
   * Expanded header: title panel in the center, toggle at the east and a 7-pixel gray bar below.
   * Collapsed header: only the toggle. Callers add the result at NORTH.
   */
  public JPanel buildHeader (boolean expanded)
  {
    contentPanel = new JPanel(new BorderLayout());
    if (expanded)
    {
      JPanel panel = IconHelper.createHeaderPanel(
              title);


      contentPanel.add(panel, BorderLayout.CENTER);
      contentPanel.add(toogleButton, BorderLayout.EAST);

      JLabel styledBar = new JLabel();
      styledBar.setBackground(Theme.backgroundGray);
      styledBar.setOpaque(true);
      styledBar.setPreferredSize(new Dimension(1, 7));
      contentPanel.add(styledBar, BorderLayout.SOUTH);
    } else
    {
      contentPanel.add(toogleButton, BorderLayout.CENTER);
    }
    return contentPanel;
  }

  protected void initLayout ()
  {
    setLayout(new BorderLayout());

    // Starts with getToggleIcon(false) while expanded is true; the listener keeps this pairing by
    // passing the state before it flips.
    toogleButton = new DeviceButton(null, getToggleIcon(false), DeviceButton.CENTER);
    toogleButton.setBackground(null);
    toogleButton.setPreferredSize(new Dimension(24,24));
    updateToggleTooltip();


    // Click handling goes through CollapseToggleListener, which reads and writes this panel's
    // fields directly.
    toogleButton.addMouseListener(new CollapseToggleListener(this));
    JPanel header = buildHeader(true);
    add(header, BorderLayout.NORTH);
  }

  protected void styleComponent (JComponent component, String tooltip)
  {
    // Gives a 40 by 40 square as both preferred and maximum size, with no border.
    component.setAlignmentX(Component.CENTER_ALIGNMENT);
    component.setToolTipText(tooltip);
    component.setFont(Theme.headerFont);
    component.setBorder(BorderFactory.createEmptyBorder());
    component.setPreferredSize(new Dimension(40, 40));
    component.setMaximumSize(new Dimension(40, 40));
    component.setBackground(Theme.backgroundGray);
  }

  public boolean isExpanded ()
  {
    return expanded;
  }

  public JPanel getContentPanel ()
  {
    return contentPanel;
  }

  /**
   * Builds new content on each call and adds it at CENTER; the caller removes the old content
   * first, as CollapseToggleListener does with removeAll.
   */
  public void showExpandedContent ()
  {
    JComponent expandedContent = createExpandedContent();
    add(expandedContent, BorderLayout.CENTER);
  }

  public void showCollapsedContent ()
  {
    JComponent collapsedContent = createCollapsedContent();
    add(collapsedContent, BorderLayout.CENTER);
  }

  public void updateToggleTooltip ()
  {
    // The tooltip names the action a click would take, not the current state.
    String text = expanded ? "Collapse Pane" : "Expand Pane";
    toogleButton.setToolTipText(text);
  }

}
