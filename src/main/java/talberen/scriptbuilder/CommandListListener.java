/*
 * Callback through which CommandListModel passes its step list, which is null after a clear or
 * reset.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.scenario.ScenarioStep;

import java.util.ArrayList;

public interface CommandListListener
{
	void onCommandsChanged(ArrayList<ScenarioStep> commands);
}
