/*
 * Copies the canvas's selected color to the system clipboard as a hex string with a "0x" prefix.
 * One shared instance starts disabled, and scene events switch it. Loading a scene disables it, a
 * scene change enables it, and selecting elements enables it only when the selection index is not
 * 0.
 */
package talberen.actions;

import com.experitest.talberen.model.Project;
import com.experitest.image.ImageElement;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.talberen.model.Zone;
import com.experitest.utils.Messages;
import com.experitest.utils.ProjectChangeType;

import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainFrame;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

/**
 *  Extract Color Action
 */
public class CopyColorAction extends TalbeRenAction {

  //action instance
  private static CopyColorAction instance = new CopyColorAction();

  private CopyColorAction() {
    super(Messages.getString("copy.text.Action.text"), "ExtractColorAction");
    putValue(SHORT_DESCRIPTION, getName());
    setEnabled(false);
  }
  
  
  public static CopyColorAction getInstance() {
    return instance;
  }
  
  /*
   * Invoked when an action occurs.
   */
  @Override
  public void performAction(ActionEvent e) {  
    MainFrame mainFrame = ApplicationController.getInstance().getFrame();
    int color = mainFrame.canvasPanel.getSelectedColor();
    // Masking with 0xffffff keeps only the low 24 bits and drops the top byte. The hex is not
    // zero-padded, so 0xFF00A0B0 becomes "a0b0", then "A0B0", and the clipboard gets "0xA0B0".
    String colorString = Integer.toString(color & 0xffffff, 16).toUpperCase(); 
    StringSelection stringSelection = new StringSelection("0x" + colorString);
    // The null owner means nothing is called back when the clipboard contents are later replaced.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
  }
  
  
  /*
   * When project change disable the action
   */
  @Override
  public void onSceneLoaded(Zone currentProject) {
    setEnabled(false);
  }
  
  /*
   * When  current document changed enable the action
   */
  @Override
  public void onSceneChanged(Zone document) {
    setEnabled(true);
  }
 
  /*
   * When current selection changed enable or disable the action
   */
  @Override
  public void onElementsSelected(ImageElement[] value) {
    setEnabled(ProjectModel.getInstance().getSelection().getIndex() != 0);    
  }
}
