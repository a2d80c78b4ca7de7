/*
 * Menu action that jumps to the first scene.
 */
package talberen.actions;

import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;

public class FirstSceneAction extends TalbeRenAction
{

	private static FirstSceneAction instance = new FirstSceneAction();

	public static FirstSceneAction getInstance()
	{
		return instance;
	}

	private FirstSceneAction()
	{
		super( Messages.getString( "go.To.First.Scene.Action.text" ), "FirstSceneAction");
		putValue( SHORT_DESCRIPTION, getName() );
		setEnabled( false );
	}

	@Override
	public void performAction( ActionEvent event )
	{
		SceneManager.getInstance().goToFirst();
	}

	@Override
  public void onTableChanged( SceneManager event )
	{
		// Enabled only while SceneManager reports a previous scene; it starts disabled until the
		// first table change.
		setEnabled( SceneManager.getInstance().hasPrevious() );
	}

}
