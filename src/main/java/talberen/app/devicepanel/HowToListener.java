/*
 * Handles the how-to menu item by recording a "How To" tracking event in AppSettings; the handler
 * does nothing else.
 */
package talberen.app.devicepanel;

import com.experitest.talberen.model.AppSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HowToListener implements ActionListener
{
  final HelpMenu menu;
  
  HowToListener(HelpMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public void actionPerformed (ActionEvent arg0)
      
  {
    AppSettings.getInstance().trackEvent("How To");
  }
}
