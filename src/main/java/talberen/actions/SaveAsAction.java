package talberen.actions;

import com.experitest.image.ImageUtils;
import com.experitest.talberen.model.AppSettings;
import com.experitest.logging.LogFactory;

import talberen.FileChooserUtils;
import talberen.MessageDialogs;
import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import lombok.SneakyThrows;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Action that saves an image or a file under a name chosen by the user
 */
public class SaveAsAction<T> extends TalbeRenAction {
  /**
   * Saves content, either a BufferedImage or a File, to a user-chosen file with the given suffix.
   */
  private String title;
  private File targetFile = null;
  private T content = null;
  String suffix = null;
  static Logger _log = LogFactory.getLogger(SaveAsAction.class);
  
  public SaveAsAction(String title, File targetFile, String suffix, T content) {
    super("SaveAsAction", "SaveAsAction");
    this.title = title;
    this.suffix = suffix;
    this.content = content;
    if(targetFile != null) {
      this.targetFile = targetFile;
    } else {
      // With no target given, the chooser starts in the project's scenarios directory.
      this.targetFile = new File(AppSettings.getInstance().getProject().getDirectory(), "scenarios");
    }
    putValue(SHORT_DESCRIPTION, title);
    setEnabled(true);
  }

  @Override
  @SneakyThrows
  public void performAction(ActionEvent e) {   
    // SneakyThrows lets this checked exception escape without a throws clause.
    if(content == null) {
      _log.debug("File was not set, cannot save an empty file");
      throw new Exception("File was not set, cannot save an empty file");
    }
    int returnValue;
    // A result of 1 (declined overwrite) opens a fresh chooser. A result of 0 or 2 ends the loop.
    do {
      returnValue = saveWithDialog();
    } while (returnValue == 1);
  }


  /*
   * Returns 0 when the file was saved, 1 when the user declined to overwrite
   * an existing file and 2 when the user cancelled
   */
  private int saveWithDialog() {
    JFileChooser fileChooser = createFileChooser();
    boolean savedSuccessfully = false;
    do {
      MainFrame appFrame = ApplicationController.getInstance().getFrame();
      if (fileChooser.showDialog(appFrame, "Save") != JFileChooser.APPROVE_OPTION) {
        //user chose not to select any file, stop the loop
        return 2;
      }
      this.targetFile = fileChooser.getSelectedFile();
      // The name is validated before the suffix is added, so the probe file uses the name exactly
      // as typed.
      if (isValidFile(targetFile)) {
        // Valid file has been selected - save the file and stop the loop
        savedSuccessfully = true;

        // add extension name to file
        if (!targetFile.getName().toLowerCase().endsWith("." + suffix)) {
          targetFile = new File(targetFile.getParent(), targetFile.getName() + "." + suffix);
        }

        // If file already exist show warning dialog
        if (targetFile.exists()) {
          int result = MessageDialogs.showConfirmDialog("A file with the same name already exists, overwrite?", "File exist", JOptionPane.YES_NO_CANCEL_OPTION);
          if (result == JOptionPane.NO_OPTION) {
            // Let the user choose a different name
            return 1;
          }
          // Closing the confirm dialog counts as cancelling.
          if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) {
            return 2;
          }
        }
        save();
      }
      else {
        // ask user to re-enter a valid file name
        MessageDialogs.showWarningMessage("Invalid file name. \nA file name can't contain any of the following characters:\n/\\:*?\"<>|", "Save");
      }
    } while (!savedSuccessfully);
    return 0;
  }

  /**
   * Save errors are logged and shown to the user in a warning message. The dialog loop
   * treats the save as done.
   */
  private void save() {
    try {
      if (content instanceof BufferedImage) {
        // PNG images go through ImageUtils.writeImage; other suffixes are passed to ImageIO as the format
        // name.
        if (suffix.toLowerCase().equals("png")) {
          ImageUtils.writeImage((BufferedImage)content, targetFile);
        }
        else {
          ImageIO.write((BufferedImage)content, suffix, targetFile);
        }
      }
      else if (content instanceof File) {
        FileUtils.copyFile((File)content, targetFile);
      }
      else {
        throw new RuntimeException("Unsupported file type");
      }
    }
    catch (Exception ex) {
      _log.error("Could not save the file", ex);
      if (ex.getMessage() != null) {
        _log.debug(ex.getMessage());
      }
      MessageDialogs.showWarningMessage("Could not save the file.", "Save");
    }
  }

  private JFileChooser createFileChooser() {
    JFileChooser fileChooser = FileChooserUtils.createFileChooser();
    // The start directory is created if it is missing, so the chooser can open there.
    targetFile.mkdirs(); 
    fileChooser.setCurrentDirectory(targetFile);
    fileChooser.setDialogTitle(title);
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    //add filter to show only files with the suffix
    fileChooser.setFileFilter(new SaveAsFileFilter(this));
    FileChooserUtils.refreshChooser(fileChooser);
    return fileChooser;
  }
  
  /**
   * Probes the name by creating and then deleting the file. If the file already exists,
   * createNewFile returns false and nothing is deleted. Only an IOException marks the name
   * invalid.
   */
  public boolean isValidFile(File testFile) {
    boolean isValid = true;
    try {
      if (testFile.createNewFile()) {
        testFile.delete();
      }
    } 
    catch (IOException e) {
      isValid = false;
    }
    return isValid;
  }
  
}
