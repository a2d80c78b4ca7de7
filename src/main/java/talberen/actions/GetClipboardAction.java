/*
 * Takes an image from the system clipboard and adds it as a new scene. The work happens in
 * actionPerformed directly, so performAction is left empty. hasImageInClipboard lets callers first
 * check whether the clipboard offers an image.
 */
package talberen.actions;

import com.experitest.talberen.model.ImageSource;
import com.experitest.talberen.model.SceneManager;
import com.experitest.logging.LogFactory;
import com.experitest.recorder.ScreenCapture;
import com.experitest.utils.Messages;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.KeyStroke;

public class GetClipboardAction extends TalbeRenAction
{
	private static GetClipboardAction instance = new GetClipboardAction();

	private GetClipboardAction()
	{
		super( Messages.getString( "capture.Clipboard.Action.text" ),"GetClipboardAction");
		putValue( SHORT_DESCRIPTION, getName() );
		// Ctrl+G runs it and G is the mnemonic; unlike the other actions here, this class never
		// disables it.
		putValue( MNEMONIC_KEY, new Integer( KeyEvent.VK_G ) );
		putValue( ACCELERATOR_KEY, KeyStroke.getKeyStroke( KeyEvent.VK_G,
		    ActionEvent.CTRL_MASK ) );
	}


	@Override
	public void performAction( ActionEvent event )
	{
	}
	
	@Override
	public void actionPerformed(ActionEvent event) 
	{
		Transferable trans = Toolkit.getDefaultToolkit().getSystemClipboard()
		    .getContents( null );
		if( trans != null )
		{
			try
			{
				// test for the supported format
				if( trans.isDataFlavorSupported( DataFlavor.imageFlavor ) )
				{
					Image i = (Image)( trans
					    .getTransferData( DataFlavor.imageFlavor ) );

					// Only BufferedImage contents become a scene; any other Image type is silently
					// ignored.
					if( i instanceof BufferedImage )
					{
						ScreenCapture rt = new ScreenCapture();
						BufferedImage bi = (BufferedImage)i;
						rt.image = bi;
						rt.height = bi.getHeight();
						rt.width = bi.getWidth();
						rt.source = ImageSource.DEFAULT;

						SceneManager.getInstance().addScene(rt);
					}
				}
			} catch( Exception e )
			{
				// Clipboard read failures, such as an unsupported flavor or an I/O error,
				// propagate unchecked.
				throw new RuntimeException( e );
			}
		}
	}
	
	public static boolean hasImageInClipboard() {
		Transferable trans = null;
		try { 
			trans = Toolkit.getDefaultToolkit().getSystemClipboard().getContents( null );
		} catch (Throwable t) {
			LogFactory.getLogger(GetClipboardAction.class).info("", t);
			return false;
		}
		if( trans != null )
		{
				// test for the supported format
			return trans.isDataFlavorSupported( DataFlavor.imageFlavor );
		}
		return false;
	}
}
