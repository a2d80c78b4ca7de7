/*
 * Shows a 1-pixel line border on a DeviceButton while the pointer is over it and puts back the
 * 1-pixel empty border when the pointer leaves, so the button's size does not change.
 */
package talberen.app.devicepanel;

import talberen.app.imaging.Theme;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;

class HoverBorderListener implements MouseListener
{
  DeviceButton button;
  
  HoverBorderListener(DeviceButton button)
  {
    this.button = button;
  }
  
  @Override
  public void mouseClicked (MouseEvent e)
  { }

  @Override
  public void mouseEntered (MouseEvent e)
  {
    // A disabled button keeps its current border, so one disabled while hovered keeps the line
    // border until an exit happens while it is enabled.
    if (button.isEnabled())
    {
      button.setBorder(BorderFactory.createLineBorder(Theme.borderColor, 1));
    }
  }

  @Override
  public void mouseExited (MouseEvent e)
  {
    if (button.isEnabled())
    {
      button.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    }
  }

  @Override
  public void mousePressed (MouseEvent e)
  { }

  @Override
  public void mouseReleased (MouseEvent e)
  { }
}
