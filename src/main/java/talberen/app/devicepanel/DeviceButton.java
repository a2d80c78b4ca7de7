/*
 * A JLabel styled as an icon button, with an HTML caption under the icon, a border that appears on
 * hover and optional click forwarding. The factories build buttons from a title and icon, from an
 * agent function or from a DeviceFunction. The agent-function factory adds a FunctionDetailPanel,
 * whose mouse listener is attached and whose enabled state follows the button. setEnabled rebuilds
 * the caption from the stored title, so the shown text follows the last title and state.
 */
package talberen.app.devicepanel;

import com.experitest.device.Device;
import com.experitest.device.DeviceType;
import com.experitest.device.config.DeviceConfig;
import com.experitest.image.agent.AgentFunction;
import com.experitest.utils.Messages;

import talberen.TalbeRenApp;
import talberen.actions.TalbeRenAction;
import talberen.app.imaging.Theme;
import talberen.panels.devicetools.FunctionDetailPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.apache.commons.lang.ArrayUtils;

public class DeviceButton extends JLabel
{

  public void setTitle (String title)
  {
    // Stores the caption only; the shown text changes at the next setEnabled call.
    this.title = title;
  }

  /**
   * Optional; when set, it is enabled and disabled together with the button.
   */
  private FunctionDetailPanel detailPanel;
  private String title;

  public DeviceButton (String labelString, ImageIcon icon, int align)
  {
    // A null labelString gives an icon-only button, and every button gets the hover border
    // listener.
    super(toHtml(labelString, true), align);

    this.title = labelString;
    this.setFont(Theme.captionFont);
    applyWhiteIconStyle(icon);
    this.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    addMouseListener(new HoverBorderListener(this));
  }

  /**
   * Re-renders the caption because toHtml returns plain text when disabled and HTML when enabled.
   */
  @Override
  public void setEnabled (boolean b)
  {
    super.setEnabled(b);
    setText(toHtml(title, b));
    if (detailPanel != null)
    {
      detailPanel.setEnabled(b);
    }
  }

  /**
   * Returns null for null input and the raw text when disabled. When enabled, each space becomes a
   * line break; a single word gets an extra blank line, so one-word and two-word captions take the
   * same height. For example, "Open URL" becomes "Open<br/>URL", and "SMS" becomes
   * "SMS<br>&nbsp;".
   */
  public static String toHtml (String txt, boolean enabled)
  {
    if (txt == null) return null;

    String color = "black";
    if (!enabled) return txt;
    String result = "<html><center><font color=" + color + ">" + (txt.contains(" ") ? txt.replaceAll(" ", "<br/>") : (txt + "<br>&nbsp;")) + "</center></html>";
    return result;
  }

  public static DeviceButton create (String title, ImageIcon ico, ActionListener actionListener, boolean showLabel)
  {
    // A null ico falls back to a stock icon, and showLabel false gives no caption.
    DeviceButton res = new DeviceButton(
        (showLabel ? title : null),
        (ico != null) ? ico : TalbeRenAction.loadIcon("/talberen/resources/device_function_icon_stub"),
        JLabel.CENTER);

    // Without a listener the button reacts only with its hover border.
    if (actionListener != null)
    {
      res.addMouseListener(new ClickForwarder(res, actionListener));
    }

    return res;

  }

  public static DeviceButton createForAgent (Device device, AgentFunction f, boolean showLabel, boolean showIcon)
  {
    DeviceType[] dt = f.getDeviceTypes();

    // Returns null only when the function lists device types and the device's type is not among
    // them; a null list means the function fits every device.
    if (dt != null && (dt == null || !ArrayUtils.contains(dt, device.getDeviceType())))
    {
      return null;
    }

    String name = Messages.getString(f.getKey());
    // The label choice is made here, so create always gets showLabel true. A hidden label still
    // passes a null name, and a hidden icon falls back to the stock icon.
    DeviceButton result = create((showLabel ? name : null), (showIcon ? TalbeRenAction.loadIcon(f.getIconPath()) : null), null, true);

    result.setHorizontalAlignment(DeviceButton.CENTER);
    result.setVerticalAlignment(DeviceButton.CENTER);
    result.setToolTipText(name);



    // The device's config comes from the application's resource manager and is passed to the
    // detail panel with the device and function.
    DeviceConfig devCofig = TalbeRenApp.resourceManager.getDeviceConfig(device);

    result.setDetailPanel(new FunctionDetailPanel(device, f, devCofig));

    // The detail panel's own mouse listener is attached to the button, next to the hover listener.
    result.addMouseListener(result.getDetailPanel().getMouseListener());

    // Called last, so the caption and the detail panel both take the device's availability.
    result.setEnabled(device.isAvailable());


    return result;
  }

  public static DeviceButton createForFunction (Device dev, DeviceFunction f)
  {
    // Adds no click forwarding and no detail panel, unlike createForAgent.
    return new DeviceButton(Messages.getString(f.getKey()), f.getIcon(), JLabel.CENTER);
  }

  public DeviceButton (ImageIcon icon, int align)
  {
    this(null, icon, align);
  }

  public void applyIconStyle (ImageIcon icon)
  {
    // Same as the white style, except that it keeps the current background and also sets the
    // 1-pixel empty border.
    this.setOpaque(true);
    this.setVerticalTextPosition(SwingConstants.BOTTOM);
    this.setHorizontalTextPosition(SwingConstants.CENTER);
    this.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.setFocusable(false);
    this.setIcon(icon);
    this.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
  }

  private void applyWhiteIconStyle (ImageIcon icon)
  {
    this.setOpaque(true);
    this.setVerticalTextPosition(SwingConstants.BOTTOM);
    this.setHorizontalTextPosition(SwingConstants.CENTER);
    this.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.setBackground(Color.WHITE);
    this.setFocusable(false);
    this.setIcon(icon);
  }

  public FunctionDetailPanel getDetailPanel ()
  {
    return detailPanel;
  }

  public void setDetailPanel (FunctionDetailPanel b)
  {
    this.detailPanel = b;
  }


  // utility

  public static void styleComponent (JComponent component, String tooltip, Dimension size)
  {
    // Unlike CollapsiblePanel.styleComponent, this draws a line border and takes the size from the
    // caller.
    component.setAlignmentX(Component.CENTER_ALIGNMENT);
    component.setToolTipText(tooltip);
    component.setFont(Theme.headerFont);
    component.setBorder(BorderFactory.createLineBorder(Theme.borderColor));
    component.setPreferredSize(size);
    component.setMaximumSize(size);
    component.setBackground(Theme.backgroundGray);
  }

}
