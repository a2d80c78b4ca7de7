/*
 * Turns mouse clicks on a DeviceButton into ActionEvents for an ActionListener, because a
 * JLabel-based button fires no action events of its own.
 */
package talberen.app.devicepanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ClickForwarder extends MouseAdapter
{
  final DeviceButton button;
  final ActionListener listener;
  
  ClickForwarder(DeviceButton button, ActionListener listener)
  {
    this.button = button;
    this.listener = listener;
  }
  
  @Override
  public void mouseClicked (MouseEvent e)
  {
    // Clicks on a disabled button are dropped, so the listener runs only while the button is
    // enabled.
    if (button.isEnabled())
    {
      listener.actionPerformed(new ActionEvent(button, 0, "ButtonClick"));
    }
  }
}
