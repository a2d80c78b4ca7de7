/*
 * Recognizes text in a region of an image in a background step, and in done writes the trimmed
 * result into the element dialog's text field. The background step reads the project's language
 * property and hands it to OcrHelper together with the color filter values. An exception goes to
 * the error reporter and leaves text null, so the field keeps its old value. done refreshes the
 * dialog and re-enables the text refresh button in every case.
 */
package talberen.panels;

import com.experitest.image.ocr.OcrHelper;

import talberen.app.worker.BaseWorker;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

class OcrTask extends BaseWorker
{
    String text;
    String language;
    final BufferedImage image;
    final Rectangle bounds;
    final String colorText;
    final int colorValue;
    final TextRefreshListener owner;

    OcrTask(TextRefreshListener textRefreshListener, BufferedImage aimage, Rectangle rectangle, String colorText, int colorValue)
    {
        text = null;
        owner = textRefreshListener;
        image = aimage;
        bounds = rectangle;
        this.colorText = colorText;
        this.colorValue = colorValue;
    }

    protected Object doInBackground()
    {
        try
        {
            language = com.experitest.talberen.model.AppSettings.getInstance().getProject().getProperty("language");
            text = OcrHelper.getInstance().recognize(image, bounds, 1, true, false, null, colorText, colorValue, null, language);
        }
        catch (Exception e)
        {
            com.experitest.talberen.ErrorReporter.getInstance().report(e);
        }
        return null;
    }

    protected void done()
    {
        if (text != null)
            owner.panel.textValueField.setText(text.trim());
        owner.panel.refreshLater();
        owner.panel.refreshTextButton.setEnabled(true);
    }
}
