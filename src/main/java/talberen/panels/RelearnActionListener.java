/*
 * Relearns the element's image from a fresh screen capture. It captures the current scene, cuts
 * the reference rectangle out of it, and lets the user re-crop it in an image edit dialog. If the
 * user accepts, it replaces the model's image, mask, device and origin, then reinitialises the
 * canvas.
 */
package talberen.panels;

import com.experitest.image.ImageReference;
import com.experitest.image.scanners.ColorScanner;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.ImageModel;

import talberen.MessageDialogs;
import talberen.actions.CaptureSceneAction;
import talberen.actions.TalbeRenAction;

import com.experitest.utils.Messages;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

class RelearnActionListener implements ActionListener
{
    final ElementDialog dialog;

    RelearnActionListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TalbeRenAction.logAction("imageRelearnButton", this);
        ImageReference reference = dialog.getElement().getImageModel();
        CaptureSceneAction.getInstance().performAction((ActionEvent) null);
        // A failed capture stops here, before the dialog is marked changed.
        if (CaptureSceneAction.isCaptureFailed())
        {
            return;
        }
        // Set before the crop, so it stays true even when the crop below fails.
        dialog.nameChanged = true;
        ImageModel scene = SceneManager.getInstance().getCurrent();
        reference.setDeviceName(scene.getDevice().getName());
        BufferedImage result = null;
        BufferedImage image;
        try
        {
            // The rectangle must lie inside the scene image. Otherwise getSubimage throws, the
            // user sees an error dialog, the exception is reported, and nothing more changes. The
            // subimage shares pixel data with the scene image.
            image = scene.getImage().getSubimage(reference.getX(), reference.getY(), reference.getWidth(), reference.getHeight());
        }
        catch (Exception e)
        {
            MessageDialogs messageDialogs = new MessageDialogs();
            messageDialogs.showErrorMessage(Messages.getString("elementDialog.RelearnFailedDialog.message", new Object[0]), Messages.getString("elementDialog.RelearnFailedDialog.title", new Object[0]));
            ErrorReporter.getInstance().report(e);
            return;
        }
        reference.setImage(image);
        // The owner must be a Frame for this cast. The edit dialog is placed relative to the
        // element dialog's parent.
        ImageEditDialog editDialog = new ImageEditDialog((Frame)dialog.getOwner(), true, reference);
        editDialog.setLocationRelativeTo(dialog.getParent());
        editDialog.setVisible(true);
        if (!editDialog.isExpired())
        {
            BufferedImage cropped = editDialog.getCroppedImage();
            // A null crop is ignored, leaving on the reference the uncropped subimage set above.
            if (cropped != null)
            {
                dialog.getElement().getImageModel().setImage(cropped);
                dialog.getElement().getImageModel().setMask(null);
                dialog.getElement().getImageModel().setDeviceName(scene.getDevice().getName());
                Point point = editDialog.getCropOrigin();
                dialog.getElement().getImageModel().setX(point.x);
                dialog.getElement().getImageModel().setY(point.y);
                // Colour data is rebuilt only for the colour scanner, before the canvas
                // reinitialises.
                if (dialog.getElement().getImageModel().getScanType().equals(ColorScanner.getInstance()))
                {
                    dialog.getElement().getImageModel().initColorData();
                }
                dialog.imageCanvas.init();
                dialog.imageCanvas.repaint();
            }
        }
    }
}
