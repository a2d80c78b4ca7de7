package talberen.actions;

import com.experitest.image.ImageElement;
import com.experitest.talberen.model.ElementsTableModel;
import com.experitest.talberen.model.ModelChangedEvent;
import com.experitest.talberen.model.Zone;
import com.experitest.utils.DetailsEvent;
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
  public void selectionChanged( ImageElement[] selectedElements )
	{
		if( selectedElements != null && selectedElements.length == 1 )
			if( ElementsTableModel.getInstance().canMoveDown() )
				setEnabled( true );
			else
				setEnabled( false );
		else
			setEnabled( false );
	}

	@Override
  public void modelChanged( ModelChangedEvent modelChangedEvent,
      DetailsEvent detailsEvent )
	{
		setEnabled( false );
	}

	@Override
  public void zoneChanged( Zone zoneChangedEvent )
	{
		//View operation
		setEnabled( false );
	}

}
