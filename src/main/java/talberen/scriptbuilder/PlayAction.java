/*
 * Singleton Ctrl+P action that starts or resumes playback. It prepares the main frame and asks
 * before continuing when the agent server is not running. It then resets the view of each active
 * device that has a screen. Finally it resumes a paused ScriptRunner or starts a ResetStatusThread
 * with "execute". prepareRun and onResume disable it and onRunFinished enables it, so it stays
 * disabled between those calls.
 */
package talberen.scriptbuilder;

import com.experitest.config.ExperitestFlags;

import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.AgentServer;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.utils.Messages;
import talberen.MessageDialogs;
import talberen.actions.TalbeRenAction;
import talberen.panels.ScreenFramePanel;

public class PlayAction extends TalbeRenAction implements ActionHandler {

	private static PlayAction instance = new PlayAction();

	public static PlayAction getInstance()
	{
		return PlayAction.instance;
	}

	private PlayAction()
	{
		super(Messages.getString("play.Action.text"), "PlayAction");
		ScriptRunner.getInstance().addListener(this);
		this.putValue(Action.SHORT_DESCRIPTION, this.getName());
		this.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_P));
		this.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_P, InputEvent.CTRL_MASK));
		setEnabled(true);
	}

	@Override
	public void performAction(ActionEvent e)
	{
		// Headless mode skips the frame preparation and also the question dialog below.
		if (!ExperitestFlags.headless)
			ApplicationController.getInstance().getFrame()
					.prepareForPlayback();
		// The dialog is shown only outside headless and remote modes, and only when the agent
		// server is down. Answering NO_OPTION aborts; any other result continues playback.
		if (!ExperitestFlags.headless
				&& !ExperitestFlags.remote
				&& !AgentServer.getInstance().isRunning()
				&& JOptionPane.NO_OPTION == MessageDialogs
						.showQuestionDialog(
								Messages.getString("agent.Not.Running.Dialog.message"),
								Messages.getString("agent.Not.Running.Dialog.title"),
								JOptionPane.YES_NO_OPTION)) {
			return;
		}

		// The device list is raw, which is why it is double cast. Each active device's non-null
		// screen is cast to ScreenFramePanel.
		for (Device d : (List<Device>) (List) DeviceManager.getInstance().getDevices()) {
			if (d.isActive() && d.getScreen() != null)
				((ScreenFramePanel) d.getScreen()).resetView();
		}

		// A paused run is resumed in place rather than restarted, so steps already executed are
		// not repeated by this branch.
		if (ScriptRunner.getInstance().isPause())
			ScriptRunner.getInstance().resume();
		else
			new ResetStatusThread(this, "execute").start();
	}

	@Override
	public void onRowCountChanged(int row)
	{
	}

	@Override
	public boolean prepareRun()
	{
		setEnabled(false);
		return true;
	}

	@Override
	public void onRunFinished()
	{
		setEnabled(true);
	}

	@Override
	public void onResume()
	{

		setEnabled(false);
	}

	@Override
	public void stop()
	{

	}

	@Override
	public void onExecutionData(int id, Map<String, Object> params)
	{

	}

}
