/*
 * Turns a region the user selected on the current screenshot into an image element. performAction
 * takes the region from the selection tool's drag points or, failing that, from a selection
 * rectangle, shrinks it by one pixel on each side and hands it to addImageElement. That method
 * asks through ImportElementDialog whether to create a new element or add to an existing one,
 * crops the image, and stores it in the zone registry or in the chosen element. The getters for
 * selection, image, document, source and frame can be overridden so a subclass can take them from
 * another panel, and the listener callbacks switch enablement.
 */
package talberen.actions;

import com.experitest.config.ExperitestFlags;
import com.experitest.image.ImageReference;
import com.experitest.image.ImageUtils;
import com.experitest.image.ImageElement;
import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;
import com.experitest.image.settings.ImageSettings;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.ElementsTableModel;
import com.experitest.talberen.model.ImageModel;
import com.experitest.talberen.model.ImageSource;
import com.experitest.talberen.model.StudioModel;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.recorder.ScreenCapture;
import com.experitest.utils.ProgressMonitor;
import com.experitest.utils.Messages;

import talberen.TalbeRenApp;
import talberen.ImportElementDialog;
import talberen.SelectionTool;
import talberen.app.controller.ApplicationController;
import talberen.panels.ElementDialog;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.List;

public class ExtractElementAction extends TalbeRenAction
{
	/**
	 * Shared instance created when the class loads; it starts disabled until a scene change
	 * enables it.
	 */
	private static ExtractElementAction instance = new ExtractElementAction();

	public ExtractElementAction()
	{
		super( Messages.getString( "extract.Element.Action.text" ), "ExtractElementAction");
		putValue( SHORT_DESCRIPTION, getName() );
		setEnabled( false );
	}

	public static ExtractElementAction getInstance()
	{
		return instance;
	}

	@Override
	public void performAction( ActionEvent event )
	{
		// A global flag turns extraction off entirely, and then the click is ignored.
		if (ExperitestFlags.extractDisabled) return;
		
		SelectionTool sel = getSelection();
		// A drag only counts when both points exist and differ; a bare click falls through to the
		// selection rectangle.
		if( sel.getStartPoint() != null && sel.getEndPoint() != null && !sel.getStartPoint().equals( sel.getEndPoint() ) )
		{
			Point pStart = sel.getStartPoint() != null ? sel.getStartPoint() : new Point(-1, -1);
			Point pEnd = sel.getEndPoint() != null ? sel.getEndPoint() : new Point(1, 1);
			double rate = 1;
			// On a ScreenPanel the drag points are in displayed pixels, and dividing by its rate
			// maps them to image pixels; for example, rate 0.5 turns (10,20) into (20,40).
			if (sel.getPanel()!=null && ((Object)sel.getPanel() instanceof ScreenPanel)) {
				rate = ((ScreenPanel)(Object)sel.getPanel()).getRate();
			}
			if (rate != 1) {
				pStart.setLocation((int)(pStart.x / rate), (int)(pStart.y / rate));
				pEnd.setLocation((int)(pEnd.x / rate), (int)(pEnd.y / rate));
			}
			// The region needs at least 2 pixels per side so that the one-pixel inset leaves
			// something: start (10,20) and end (50,60) give points (11,21) and (49,59).
			if (pEnd.x-pStart.x >= 2 && pEnd.y-pStart.y >= 2)
			{
				addImageElement( getImage(), new Point( pStart.x + 1, pStart.y + 1 ),
				    new Point( pEnd.x - 1, pEnd.y - 1 ) );
				return;
			}
		}

		// Used when there was no usable drag; if there is no rectangle either, nothing happens.
		Rectangle rect = getSelectionRect();
		if( rect != null )
		{
			// The rectangle is also inset by one pixel: x 0, y 0, width 100 and height 50 give
			// points (1,1) and (99,49).
			addImageElement( getImage(), new Point( rect.x + 1, rect.y + 1 ), new Point( rect.x
			    + rect.width - 1, rect.y + rect.height - 1 ) );
			return;
		}
	}

	public SelectionTool getSelection()
	{
		// By default the selection is the main frame canvas's handler; subclasses override this.
		return (ApplicationController.getInstance()).getFrame().canvasPanel.getHandler();
	}

	public Rectangle getSelectionRect()
	{
		return (ApplicationController.getInstance()).getFrame().canvasPanel.getSelectionRect();
	}

	public BufferedImage getImage()
	{
		return SceneManager.getInstance().getCurrent().getImage();
	}

	public ImageModel getDocument()
	{
		return SceneManager.getInstance().getCurrent();
	}

	public ImageSource getImageSource()
	{
		return ImageSource.DEFAULT;
	}

	/**
	 * start and end are inclusive corners in image pixels. The crop width is end.x + 1 - start.x,
	 * so (11,21) to (49,59) crops 39 by 39 pixels at (11,21).
	 */
	public void addImageElement( BufferedImage theImage, Point start, Point end )
	{
		ImportElementDialog dlg = new ImportElementDialog( TalbeRenApp.getApp()
		    .getMainFrame(), true, false, null);
		dlg.setLocationRelativeTo( TalbeRenApp.getApp().getMainFrame() );
		dlg.setTitle( "Add Image to Object" );
		dlg.setVisible( true );
		// When the dialog reports isExpired after it returns, the method stops before cropping or
		// registering anything.
		if( dlg.isExpired() )
			return;

		// Init Instance
		BufferedImage img = ImageUtils.crop( theImage, new Rectangle( start.x,
		    start.y, end.x + 1 - start.x, end.y + 1 - start.y ) );
		// The reference gets its own clone of the crop and default image settings. Later it also
		// gets the document's file name and the top-left corner as its position.
		ImageReference hp = new ImageReference();
		hp.setImage( ImageUtils.cloneImage( img ) );
		hp.setSettings(ImageSettings.getDefault());
		// registerImage receives the crop and returns the name the new element is initialized
		// with.
		String imageName = ZoneRegistry.getInstance().registerImage(img);

		ImageElement anElem = new ImageElement( hp );
		anElem.initialize( imageName, true, false );

		ImageModel doc = getDocument();
		// With no current document, as in ElementImageAction, a scene is built from the whole
		// source image with this action's image source and made current, so the reference has a
		// file name to point at.
		if( doc == null )
		{ // Create a doc
			ScreenCapture rt = new ScreenCapture();
			rt.image = theImage;
			rt.height = theImage.getHeight();
			rt.width = theImage.getWidth();
			rt.source = getImageSource();
			SceneManager.getInstance().addScene(rt);
			doc = SceneManager.getInstance().getCurrent();
		}

		hp.setImageName( doc.getFile().getName() );
		hp.setX( start.x );
		hp.setY( start.y );

		// Create New
		if( dlg.isCreateNewSelected() )
		{
			// Create new: ElementDialog edits the new element, and only if that dialog was not
			// expired is the element committed and put into the zone picked in the import dialog.
			ElementDialog elementDialog = new ElementDialog(
			    getParentFrame() ,  anElem);

			
			elementDialog.setTitle( "New Element" );
			elementDialog.setLocationRelativeTo( getParentFrame() );
			elementDialog.setVisible( true );

			if( !elementDialog.isExpired() )
			{
				System.out.println("Dialog object was update");
				// Get IElements information (Name, status, default, Zones)
				elementDialog.commitElement( anElem );
				hp.setParent( null ); // with no parent here I added the element and I will
				              // add to document once I know the parent
				ZoneRegistry.getInstance().addElement( dlg.getSelectedZoneName(), anElem );
				ElementsTableModel.getInstance().fireTableDataChanged();

			}
		} else if( !dlg.isExpired() )
		{ // Add selected
			// Add to existing: the image goes only into the first selected element, and with no
			// selection nothing is added.
			List l = dlg.getSelectedElements();
			if( l.size() > 0 )
			{
				( (ImageElement)( l.get( 0 ) ) ).addImage( hp );
				hp.save();

				// Update the Zone
				Zone aZone = AppSettings.getInstance().getCurrentZone();
				// The current zone is flagged modified and set again as current, then the table is
				// refreshed to show the new image.
				aZone.setModified( true );
				AppSettings.getInstance().setCurrentZone( aZone );
				ElementsTableModel.getInstance().fireTableDataChanged();
				return;
			}
		}

	}

	public Frame getParentFrame()
	{
		return ( (ApplicationController)ApplicationController.getInstance() ).getFrame();
	}

	@Override
  public void onModelChanged( StudioModel modelChangedEvent,
      ProgressMonitor detailsEvent )
	{
		// Any model change disables the action until a scene change enables it again.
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
		// A table change enables it only while at least one scene exists.
		setEnabled( SceneManager.getInstance().getSceneCount() != 0 );
	}
}
