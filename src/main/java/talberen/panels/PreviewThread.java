/*
 * Builds the element's preview image, with a click-point marker when one applies, and hands it to
 * the image panel after scrolling to the image model.
 */
package talberen.panels;

import com.experitest.image.ImageUtils;

import java.awt.image.BufferedImage;

class PreviewThread extends Thread
{
    final ElementDialog dialog;

    PreviewThread(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    public void run()
    {
        BufferedImage image = null;
        // A clickX of Integer.MAX_VALUE means there is no click point. When any condition fails,
        // the panel gets null.
        if (dialog.getElement().isShowClickPoint() && (dialog.getElement().getImageModel().getSourceImage() != null) && (dialog.getElement().getClickX() != Integer.MAX_VALUE))
        {
            image = ImageUtils.drawMarker(
                dialog.getElement().getImageModel().getSourceImage(),
                dialog.getElement().getClickX(),
                dialog.getElement().getClickY(),
                5
            );
        }
        dialog.scrollToImage(dialog.getElement().getImageModel());
        dialog.imagePanel.setImage(image);
    }
}
