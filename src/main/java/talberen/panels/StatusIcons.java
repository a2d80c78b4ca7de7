/*
 * A shared set of status and platform icons, loaded once when the interface is first initialized.
 * Implementing classes use the icons by simple name. Renderers and filters match these resource
 * paths against icon descriptions, so renaming a path here changes which rows and tooltips match.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import javax.swing.ImageIcon;

interface StatusIcons {
    ImageIcon exclamationIcon = TalbeRenAction.loadIcon("/talberen/resources/exclamation_small");
    ImageIcon onlineIcon = TalbeRenAction.loadIcon("/talberen/resources/online");
    ImageIcon noteIcon = TalbeRenAction.loadIcon("/talberen/resources/ObjEditAction.24");
    ImageIcon audioIcon = TalbeRenAction.loadIcon("/talberen/resources/AudioAction");
    ImageIcon offlineIcon = TalbeRenAction.loadIcon("/talberen/resources/offline");
    ImageIcon unauthorizedIcon = TalbeRenAction.loadIcon("/talberen/resources/unauthorized");
    ImageIcon errorIcon = TalbeRenAction.loadIcon("/talberen/resources/errorRemoteDevice");
    ImageIcon reservedIcon = TalbeRenAction.loadIcon("/talberen/resources/reserved");
    ImageIcon unreservedIcon = TalbeRenAction.loadIcon("/talberen/resources/unreserved");
    ImageIcon androidIcon = TalbeRenAction.loadIcon("/talberen/resources/android");
    ImageIcon androidWearIcon = TalbeRenAction.loadIcon("/talberen/resources/ico_wear_android");
    ImageIcon iosIcon = TalbeRenAction.loadIcon("/talberen/resources/ios2");
    ImageIcon windowsPhoneIcon = TalbeRenAction.loadIcon("/talberen/resources/wp8");
}
