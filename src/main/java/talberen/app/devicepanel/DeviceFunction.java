/*
 * Fixed set of device functions, each with a message key and an icon name. getKey builds the key
 * from the constant's name; for example, OPEN_URL gives "device.function.open_url". getIcon loads
 * the named icon from the resources folder.
 */
package talberen.app.devicepanel;

import talberen.actions.TalbeRenAction;

import javax.swing.ImageIcon;

public enum DeviceFunction {

  AUDIO("ico_audio"),
CALL("ico_call"),
PINCH("ico_mobile_pinch"),
OPEN_URL("ico_open_url01"),
SMS("ico_sms");

  private String prefix = "device.function.";
  private String iconName;
  
  DeviceFunction(String iconName) {
    this.iconName = iconName;
  }
  
  public String getKey() {
    return prefix + this.name().toLowerCase();
  }
  
  public ImageIcon getIcon() {
    // The icon name is appended to the resources path; TalbeRenAction.getIcon resolves it.
    return TalbeRenAction.loadIcon(("/talberen/resources/" + iconName));
  }
  
}
