/*
 * Opens a modal image-edit dialog on the element's image model. When the user accepts and a
 * cropped image comes back, the padding around it is stripped and the result becomes the model's
 * image, position and size. The thumbnail is cleared, the kind-specific update runs only for the
 * kind returned by ImageKinds.get(), and the canvas is reinitialized and repainted. Any accepted
 * edit, with or without a cropped image, marks the name as changed.
 */
package talberen.panels;

import com.experitest.image.kind.ImageKinds;
import com.experitest.utils.Messages;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import talberen.actions.TalbeRenAction;

class EditSelectionListener implements ActionListener
{
    final ElementDialog panel;

    EditSelectionListener(ElementDialog elementPanel)
    {
        panel = elementPanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        TalbeRenAction.logAction("editButton", this);
        // Create modal dialog.
        ImageEditDialog dialog = new ImageEditDialog((Frame) panel.getOwner(), true, panel.getElement().getImageModel());
        dialog.setName("Edit Selection");
        dialog.setTitle(Messages.getString("elementDialog.EditSelectionDialog.title"));
        dialog.setLocationRelativeTo(panel.getParent());
        // The dialog is modal, so setVisible blocks until it closes and the results below are read
        // only after the user is done.
        dialog.setVisible(true);
        
        // Did the user accept the edit?
        if (!dialog.isExpired())
        {
            // Was a cropped image returned?
            BufferedImage newImage = dialog.getCroppedImage();
            if (newImage != null)
            {
                // Crop the image to remove the padding.
                Point origin = dialog.getCropOrigin();
                // A negative origin coordinate means that much padding on each side of that axis.
                // For example, origin.x -5 with image width 110 gives cropX 5 and width 110 +
                // 2*(-5) = 100, and the stored x becomes 0.
                int cropX = 0;
                int width = newImage.getWidth();
                if (origin.x < 0)
                {
                    cropX = -origin.x;
                    width = newImage.getWidth() + (2 * origin.x);
                    origin.x = 0;
                }
                // The vertical axis uses the same rule, driven by origin.y.
                int cropY = 0;
                int height = newImage.getHeight();
                if (origin.y < 0)
                {
                    cropY = -origin.y;
                    height = newImage.getHeight() + (2 * origin.y);
                    origin.y = 0;
                }
                // The subimage starts past the near-side padding, so padding on both sides is cut
                // off here.
                newImage = newImage.getSubimage(cropX, cropY, width, height);

                // Use cropped image.
                panel.getElement().getImageModel().setImage(newImage);
                
                // Remove any thumbnail image.
                panel.getElement().getImageModel().setThumbnail(null);

                // Set geometry.
                panel.getElement().getImageModel().setX(origin.x);
                panel.getElement().getImageModel().setY(origin.y);
                panel.getElement().getImageModel().setWidth(newImage.getWidth());
                panel.getElement().getImageModel().setHeight(newImage.getHeight());

                // Other kinds skip this step and keep the geometry set above as it is.
                if (panel.getElement().getImageModel().getKind().equals(ImageKinds.get()))
                    panel.getElement().getImageModel().updateForKind();
                
                // Init image canvas.
                panel.imageCanvas.init();
                panel.imageCanvas.repaint();
            }
            
            panel.nameChanged = true;
        }
    }
}
