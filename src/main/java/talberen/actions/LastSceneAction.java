/*
 * Menu action that jumps to the last scene.
 */
package talberen.actions;

import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;

public class LastSceneAction extends TalbeRenAction
{

	private static LastSceneAction instance = new LastSceneAction();

	public static LastSceneAction getInstance()
	{
		return instance;
	}

	private LastSceneAction()
	{
		super( Messages.getString( "go.To.Last.Scene.Action.text" ), "LastSceneAction");
		putValue( SHORT_DESCRIPTION, getName() );
		setEnabled( false );
	}

	@Override
	public void performAction( ActionEvent event )
	{
		SceneManager.getInstance().goToLast();
	}

	@Override
  public void onTableChanged( SceneManager event )
	{
		// Enabled only while SceneManager reports a next scene; it starts disabled until the first
		// table change.
		setEnabled( SceneManager.getInstance().hasNext() );
	}

}
