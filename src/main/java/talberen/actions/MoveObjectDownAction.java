/*
 * Moves the single selected element one row down in the elements table, with Ctrl+Alt+J as
 * shortcut; ElementsTableModel does the actual move.
 */
package talberen.actions;

import com.experitest.image.ImageElement;
import com.experitest.talberen.model.ElementsTableModel;
import com.experitest.talberen.model.StudioModel;
import com.experitest.talberen.model.Zone;
import com.experitest.utils.ProgressMonitor;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class MoveObjectDownAction extends TalbeRenAction
{
	private static MoveObjectDownAction instance = new MoveObjectDownAction();

	private MoveObjectDownAction()
	{
		super( Messages.getString( "move.Element.Down.Action.text" ), "MoveObjectDownAction");
		putValue( SHORT_DESCRIPTION, getName() );
		putValue( MNEMONIC_KEY, new Integer( KeyEvent.VK_J ) );
		putValue( ACCELERATOR_KEY, KeyStroke.getKeyStroke( KeyEvent.VK_J,
		    ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK ) );
		setEnabled( false );
	}

	public static MoveObjectDownAction getInstance()
	{
		return instance;
	}

	@Override
	public void performAction( ActionEvent event )
	{
		ElementsTableModel.getInstance().moveSelectedDown();
	}

	@Override
  public void onElementsSelected( ImageElement[] selectedElements )
	{
		// Enabled only for exactly one selected element that the table model says can still move
		// down. A null, empty or multiple selection disables it.
		if( selectedElements != null && selectedElements.length == 1 )
			if( ElementsTableModel.getInstance().canMoveDown() )
				setEnabled( true );
			else
				setEnabled( false );
		else
			setEnabled( false );
	}

	@Override
  public void onModelChanged( StudioModel modelChangedEvent,
      ProgressMonitor detailsEvent )
	{
		// Model and scene changes disable it until the next selection event checks it again.
		setEnabled( false );
	}

	@Override
  public void onSceneChanged( Zone zoneChangedEvent )
	{
		//View operation
		setEnabled( false );
	}

}
