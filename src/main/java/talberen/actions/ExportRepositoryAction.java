/*
 * Exports the object repository to an XML file the user picks, through one shared action instance.
 * A run first checks the license feature and then opens a save dialog filtered by
 * RepositoryFileFilter. It forces an .xml suffix, asks before replacing an existing file, and
 * hands the file to ObjectRepositoryExporter. Any failure is shown in a message dialog.
 */
package talberen.actions;

import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;

import talberen.FileChooserUtils;
import talberen.MessageDialogs;
import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainFrame;
import talberen.scriptbuilder.codegen.ObjectRepositoryExporter;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ExportRepositoryAction extends TalbeRenAction {
  private static ExportRepositoryAction instance = new ExportRepositoryAction();

  /*
   * Returns the single instance of this action
   */
  public static ExportRepositoryAction getInstance() {
    return instance;
  }

  private ExportRepositoryAction() {
    super(Messages.getString("qtp.Repository.Export.Action.text"), "qtp");
    putValue(SHORT_DESCRIPTION, getName()); 
    putValue(MNEMONIC_KEY, new Integer('Q'));
    setEnabled(true);
  }


  @Override
  public void performAction(ActionEvent arg0) {
    // Export needs the UTF (QTP) add-on license feature. Without it, only an explanatory message is
    // shown and no file dialog opens.
    if (!LicenseManager.getInstance().getFeatures().contains(LicenseFeature.UTF_ADDON)) {
      new MessageDialogs().showMessage(Messages.getString("qtp.Support.Dialog.message"), Messages.getString("qtp.Support.Dialog.title"));
      return;
    }

    // Create save and file choose dialog
    JFileChooser fileChooser = 
        FileChooserUtils.createFileChooser("utf.qtp.addon.path", System.getProperty("user.dir"), false);
    fileChooser.setDialogTitle(Messages.getString("qtp.Export.Repository.title"));
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setFileFilter(new RepositoryFileFilter(this));
    FileChooserUtils.refreshChooser(fileChooser);

    // Get the application frame
    MainFrame appFrame = ApplicationController.getInstance().getFrame();
    // Show the dialog
    int returnValue = fileChooser.showDialog(appFrame, Messages.getString("save.Action.text"));

    // Cancelling or closing the dialog leaves the method without writing anything.
    if (returnValue == JFileChooser.APPROVE_OPTION) {
      File selectedFile = fileChooser.getSelectedFile();   
      // The check ignores case, so "repo.XML" is kept, while "repo" becomes "repo.xml" in the same
      // directory.
      if (!selectedFile.getName().toLowerCase().endsWith(".xml"))  {
        //add file suffix if not exist
        selectedFile = new File(selectedFile.getParent(), selectedFile.getName() + ".xml");
      }
      // If file already exist show warning dialog
      if(selectedFile.exists()) {
        // Only one answer stops the export: a result equal to JFileChooser.CANCEL_OPTION returns.
        // Any other result lets the existing file be overwritten.
        int result = MessageDialogs.showConfirmDialog(Messages.getString("qtp.File.Exist.Dialog.message"), Messages.getString("qtp.File.Exist.Dialog.title"), JOptionPane.YES_NO_OPTION);
        if (result == JFileChooser.CANCEL_OPTION) {
          return;
        }
      }
      try {
        // Any exception from the export, checked or not, is caught below. Its message is placed
        // into the localized failure text and nothing is rethrown.
        ObjectRepositoryExporter.export(selectedFile);  
      } catch (Exception e) {
        new MessageDialogs().showMessage(Messages.getString("qtp.Export.Failed.Dialog.message", e.getMessage()), Messages.getString("qtp.Export.Failed.Dialog.title"));
      }  
    }
  }
}
