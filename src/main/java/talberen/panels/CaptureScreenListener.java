/*
 * Grabs the panel device's screen image inside a recorder action, then offers a save dialog and
 * writes that same image as PNG to the chosen file. Any exception along the way is logged at debug
 * level and shown to the user in an error dialog. The chooser is refreshed both before and after
 * its title and suggested file are set.
 */
package talberen.panels;

import com.experitest.image.automation.recording.CapturedImage;
import com.experitest.image.automation.recording.Recorder;

import talberen.FileChooserUtils;
import talberen.MessageDialogs;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import talberen.actions.TalbeRenAction;

class CaptureScreenListener implements ActionListener
{
    final ScreenFramePanel panel;

    CaptureScreenListener(ScreenFramePanel screenFramePanel)
    {
        panel = screenFramePanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        TalbeRenAction.logAction("Capture screen", this);
        // Copy the image to a buffer and let the user select a file into which we will write it.
        try
        {
            Recorder recorder = Recorder.getInstance();
            // beginAction returns the frame id that endAction needs to close this same action, so
            // the screen grab sits between the two calls.
            int frameId = recorder.beginAction(panel.device, "Capture screen");
            BufferedImage image = panel.device.getScreen(false).getImage();
            // The captured image goes to the recorder first, so it is recorded even if the user
            // later declines to save a file.
            recorder.endAction(frameId, panel.device, new CapturedImage(image, null));

            JFileChooser fileChooser = FileChooserUtils.createFileChooser("manual.save.image.path", System.getProperty("user.home"), true);
            FileChooserUtils.refreshChooser(fileChooser);
            // The suggested name embeds Timestamps.now() and ends in .png to match the format
            // written below.
            String defaultFilename = "Screen Capture " + com.experitest.talberen.model.Timestamps.now() + ".png";
            fileChooser.setDialogTitle("Save Screen Capture File");
            fileChooser.setSelectedFile(new File(defaultFilename));
            FileChooserUtils.refreshChooser(fileChooser);
            if (fileChooser.showSaveDialog(ApplicationController.getInstance().getFrame()) == JFileChooser.APPROVE_OPTION)
                ImageIO.write(image, "PNG", fileChooser.getSelectedFile());
            // Also reached when the user cancels the chooser, because only the write depends on
            // the dialog result.
            ScreenFramePanel._log.info("Screen captured");
        }
        catch (Exception ex)
        {
            ScreenFramePanel._log.debug("Capture screen action failed");
            new MessageDialogs().showErrorMessage("Could not capture screen", "Screen Capture");
        }
    }
}
