/*
 * Runs OCR on the current scene image, over the dragged region or else the whole image. It shows
 * the text by writing it to a temporary UTF-8 file and opening that with the desktop's default
 * application. The OCR call uses the stored train.path setting and the project's language
 * property.
 */
package talberen.actions;

import com.experitest.image.ocr.OcrHelper;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.StudioModel;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.Zone;
import com.experitest.utils.ProgressMonitor;
import com.experitest.utils.Messages;
import com.experitest.utils.TempFiles;

import talberen.FileChooserUtils;
import talberen.SelectionTool;
import talberen.app.controller.ApplicationController;

import java.awt.Desktop;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class ExtractOcrTextAction extends TalbeRenAction
{
	private static ExtractOcrTextAction instance = new ExtractOcrTextAction();

	private ExtractOcrTextAction()
	{
		super( Messages.getString( "get.Ocr.Text.Action.text" ), "ExtractOCRTextAction" );
		putValue( SHORT_DESCRIPTION, getName() );
		setEnabled( false );
	}

	public static ExtractOcrTextAction getInstance()
	{
		return instance;
	}

	@Override
	public void performAction( ActionEvent event )
	{
		SelectionTool sel = ApplicationController.getInstance().getFrame().canvasPanel
		    .getHandler();
		// Same drag rule as element extraction: both points set, different, and at least 2 pixels
		// apart in x and y, then a one-pixel inset. No ScreenPanel rate scaling is applied here.
		if( sel.getStartPoint() != null && sel.getEndPoint() != null
		    && !sel.getStartPoint().equals( sel.getEndPoint() ) )
		{
			Point pStart = sel.getStartPoint() != null ? sel.getStartPoint() : new Point(-1, -1);
			Point pEnd = sel.getEndPoint() != null ? sel.getEndPoint() : new Point(1, 1);
			if (pEnd.x-pStart.x >= 2 && pEnd.y-pStart.y >= 2)
			{
				extractOcrText( SceneManager.getInstance().getCurrent().getImage(), new Point( pStart.x + 1,
			    pStart.y + 1 ), new Point( pEnd.x - 1,
			    pEnd.y - 1 ) );		
				return;
			}
		} 
		// Without such a drag the whole image is read minus a one-pixel border: 200 by 100 gives
		// points (1,1) and (199,99), a 199 by 99 rectangle.
		BufferedImage image = SceneManager.getInstance().getCurrent().getImage();
		extractOcrText( image, new Point(1, 1),	new Point(image.getWidth()-1, image.getHeight()-1) );		
	}

	public void extractOcrText( final BufferedImage theImage, final Point start,
	    final Point end )
	{
		String res;
		try {
			String trainPath = AppSettings.getInstance().getStore().getValue("train.path");
			String lang = AppSettings.getInstance().getProject().getProperty("language");
			// The rectangle is built from the inclusive corners, as in ExtractElementAction.
			res =  OcrHelper.getInstance().recognize(theImage, new Rectangle(start.x,  start.y, end.x + 1 - start.x, end.y + 1 - start.y), -1, false, false, trainPath, null, 0, null, lang);
		} catch(Exception e) {
			// Any OCR failure is reported, and the method returns without writing a file.
			ErrorReporter.getInstance().report(e);
			return;
		}

		String txt = res.replace( "\n", "\r\n" ).replace( new String(new char[]{}) , "\r\n" );
		try
		{
			File file = TempFiles.getInstance().createTempFile();
			OutputStreamWriter out = new OutputStreamWriter(
					new FileOutputStream(file), "UTF-8");
			out.write( txt );
			out.close();
			FileChooserUtils.prepareDesktop();
			Desktop.getDesktop().open( file );
		} catch( final Exception e )
		{
			// A failure while writing or opening the file is rethrown unchecked rather than
			// reported.
			throw new RuntimeException( e );
		}
	}
	
	@Override
  public void onModelChanged( StudioModel modelChangedEvent,
      ProgressMonitor detailsEvent )
	{
		// Enablement follows the same model, scene and table events as ExtractElementAction: off
		// on a model change, on after a scene change, and on after a table change only while
		// scenes exist.
		setEnabled( false );
	}

	@Override
  public void onSceneChanged( Zone zoneChangedEvent )
	{
		setEnabled( true );
	}

	@Override
  public void onTableChanged( SceneManager currParamsChangedEvent )
	{
		setEnabled( SceneManager.getInstance().getSceneCount() != 0 );
	}
}
