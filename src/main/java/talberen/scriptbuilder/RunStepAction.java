/*
 * Singleton Ctrl+R action that starts or resumes execution of the selected scenario rows. A click
 * commits pending edits and may ask for confirmation. It then either resumes a paused
 * ScriptRunner, or prepares each connected device screen and starts an ExecuteThread. The
 * prepareRun and onRunFinished hooks set and clear the executing flag, which stops selection and
 * name events from re-enabling the action during a run.
 */
package talberen.scriptbuilder;

import com.experitest.config.ExperitestFlags;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.AgentServer;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;
import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;
import talberen.panels.ScreenFramePanel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

public class RunStepAction
	extends TalbeRenAction
	implements ScenarioListener, ActionHandler {
private static RunStepAction instance = new RunStepAction();
private boolean executing = false;

public static RunStepAction getInstance() {
    return instance;
}

private RunStepAction() {
    super(   Messages.getString("run.Steps.Action.text"),"RunStepAction");
    ScriptRunner.getInstance().addListener(this);
    this.putValue(SHORT_DESCRIPTION, this.getName());
    this.putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
    this.putValue(
        ACCELERATOR_KEY,
        KeyStroke.getKeyStroke(
            KeyEvent.VK_R,
            KeyEvent.CTRL_MASK));
    this.setEnabled(true);
}

@Override
public void performAction(ActionEvent e) {
	ApplicationController.getInstance().getFrame().commitPendingEdits();
	
	// The question is asked only in standalone, non-automation mode while the agent server is not
	// running; an answer of 1 abandons the click.
	if (!ExperitestFlags.embeddedMode && !ExperitestFlags.automationMode && !AgentServer.getInstance().isRunning()) {
		int showConfirmDialog = MessageDialogs.showQuestionDialog( Messages.getString("run.Steps.Dialog.message"), Messages.getString("run.Steps.Dialog.title"), 0);
		if (showConfirmDialog == 1) {
			return;
		}
	}
    // A paused run is continued rather than restarted, so no new thread is started and no device
    // is prepared again.
    if(ScriptRunner.getInstance().isPause()) {
        ScriptRunner.getInstance().resume();
    }
    else {
        List<Device> devices = (List<Device>) (List) DeviceManager.getInstance().getDevices();
        for (Device device : devices) {
            // Disconnected devices are skipped, and only screens that exist are prepared.
            if(!device.isConnected()) 
            	continue;
            if(device.getScreen()!=null) {
            	ScreenFramePanel app = (ScreenFramePanel) device.getScreen();
            	app.prepareForExecution();
            }
        }

        // Execution runs on its own thread, so this handler returns at once.
        new ExecuteThread(this, "execute").start();
    }
}

@Override
public void onRowCountChanged(int index) {
}

@Override
public boolean prepareRun() {
    executing = true;
    setEnabled(false);
    return true;
}

@Override
public void onRunFinished() {
    executing = false;
    setEnabled(true);
}

@Override
public void onExecutionData(int status, Map<String, Object> items) {

}

  @Override
  public void stop() {

  }

@Override
public void onResume() {

}


@Override
public void onCommandsChanged() {
}


@Override
public void onSceneChanged() {
}


@Override
public void onRowsChanged() {
}


public void onNameChanged(String scriptName) {
	if (!executing) {
		// A scenario holding a single command, such as the lone empty step left by reset, has
		// nothing to run, so the action is disabled.
		if (ScenarioTableModel.getInstance().getScenario().getCommands().size() == 1){
			setEnabled(false);
		}
		else{
			setEnabled(true);
		}
	}
}


public void onSelectionChanged(int count) {
	if (!executing) {
		if (ScenarioTableModel.getInstance().getScenario().getCommands().size() == 1){
			setEnabled(false);
		}
		else{
			setEnabled(true);
		}
	}
}


@Override
public void onTitleChanged(String fileName) {
}
}
