/*
 * Logs the click and opens the frame's support dialog with the support URL from SupportSettings.
 */
package talberen.app.mainwindow;

import com.experitest.image.agent.cloud.SupportSettings;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloudSupportAction implements ActionListener{

  final CloudSupportItem item;

  CloudSupportAction(CloudSupportItem _item){
    this.item = _item;
  }

  @Override
  public void actionPerformed( ActionEvent evt){
    TalbeRenAction.logAction("cloudSupport", this);
    // The frame is reached through the owning CloudSupportItem.
    item.frame.showSupportDialog(SupportSettings.getSupportUrl());
  }
}
