/*
 * Singleton that holds the scenario step list and notifies registered CommandListListeners
 * whenever the list is replaced or set to null. setCommands stores the steps in reversed order and
 * getCommands builds a fresh list. clear and onModelReset both drop the list. The other
 * SceneModelListener callbacks do nothing.
 */
package talberen.scriptbuilder;

import java.util.ArrayList;
import java.util.List;

import com.experitest.image.ImageElement;
import com.experitest.talberen.model.StudioModel;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.SceneModelListener;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.utils.ResetOption;

public class CommandListModel implements SceneModelListener
{
	private static CommandListModel instance = new CommandListModel();
	ArrayList<CommandListListener> listeners = new ArrayList<CommandListListener>();

	private CommandListModel()
	{

	}

	public static CommandListModel getInstance()
	{
		return instance;
	}

	/**
	 * Returns an empty list rather than null when nothing is held. Each element is the result of
	 * copy() on a stored step.
	 */
	public List<ScenarioStep> getCommands() {
		List<ScenarioStep> cmds  = new ArrayList<ScenarioStep>();
		if(commands != null)
		{
			for (ScenarioStep cmd : commands) {
				cmds.add(cmd.copy());
			}
		}
		return cmds;
	}

	public void setCommands(ArrayList<ScenarioStep> commands) {
		this.commands = new ArrayList<ScenarioStep>();
		// Walks the input from back to front, so the input [a, b, c] is stored as [c.copy(),
		// b.copy(), a.copy()]. A null argument throws NullPointerException.
		for (int i = commands.size() - 1; i >= 0; i--) {
			this.commands.add(commands.get(i).copy());
		}
		notifyListeners();
	}

	private void notifyListeners()
	{
		for (CommandListListener listener : this.listeners)
		{
			// Each listener receives the internal list itself, so it may be null.
			listener.onCommandsChanged(commands);
		}
	}

	private ArrayList<ScenarioStep> commands = null;

	public void onItemAdded(Zone newItem)
	{
	}

	public void onImagesLoaded(ImageElement[] loadedImages)
	{
	}

	public void onModelReset(SceneManager model,
			ResetOption option)
	{
		commands = null;
		notifyListeners();
	}

	public void onStateChanged(StudioModel state)
	{
	}

	public void onItemRemoved(Zone removedEntity)
	{
	}

	

	public boolean clear(boolean save)
	{
		commands = null;
		this.notifyListeners();
		return true;
	}

	public void addListener(CommandListListener commandListListener)
	{
		this.listeners.add(commandListListener);
	}

	public void onSceneNameChanged(String name)
	{

	}

	public void onRefresh() {
		
	}

}
