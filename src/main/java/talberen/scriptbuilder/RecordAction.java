/*
 * Singleton action that starts and stops recording user interaction and hands the recorded events
 * to an analyzer. Starting offers to open a connection when none exists, switches the Recorder on,
 * creates a named RecordContext and swaps the toolbar button to the stop icon. Stopping goes
 * through stopRecording, which collects the events, optionally dumps them to disk, and runs the
 * analysis behind a progress dialog. Both halves share the recording flag and the recordButton
 * field, so stopRecording depends on performAction having set the button first. Enabling is also
 * tied to runs and to the license.
 */
package talberen.scriptbuilder;

import com.experitest.common.AppPaths;
import com.experitest.image.ImageUtils;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.connection.ConnectionManager;
import com.experitest.talberen.model.UserPreferences;
import com.experitest.talberen.model.RecordContext;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.recorder.RecordAnalyzer;
import com.experitest.recorder.RecordDevice;
import com.experitest.recorder.RecordedEvent;
import com.experitest.image.automation.recording.Recorder;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.actions.ExchangeAction;
import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;
import talberen.app.main.ScriptBuilderPanel;
import talberen.app.main.SystemTrayIcon;
import talberen.app.widget.infra.ToolButton;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class RecordAction extends TalbeRenAction implements
		ActionHandler {
	private static RecordAction instance = new RecordAction();

	/**
	 * The current record session, passed to the analyzer when recording stops; it is set to null
	 * while a new session is being created.
	 */
	private static RecordContext recordSession = RecordContext.DEFAULT;

	private boolean recording = false;
	ToolButton recordButton = null;

	private RecordAction() {
		super(Messages.getString("start.Record.Action.text"),
				"RecordAction");
		putValue(Action.SHORT_DESCRIPTION, getName());
		putValue(ACCELERATOR_KEY,
				KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
		ScriptRunner.getInstance().addListener(this);
		setEnabled(true);
	}

	public static RecordAction getInstance() {
		return instance;
	}

	public boolean isRecording() {
		return recording;
	}

	public void setShortDescription(String shortDesc) {
		putValue(Action.SHORT_DESCRIPTION, shortDesc);
	}

	@Override
	public void performAction(ActionEvent e) {
		// The button is disabled during the toggle and re-enabled in finally, even when toggling
		// throws.
		recordButton = ScriptBuilder2.getInstance().firstToolbarButton;
		try {
			recordButton.setEnabled(false);
			toggleRecording(e);
		} finally {
			recordButton.setEnabled(true);
		}
	}

	private void toggleRecording(ActionEvent e) {
		if (!recording) {

			ConnectionManager.getInstance().refresh();

			// With no connection, a Yes answer opens the exchange action modally before recording
			// starts; a No answer still goes on to record.
			if (ConnectionManager.getInstance().getConnectionCount() == 0
					&& MessageDialogs
							.showConfirmDialog(

									Messages.getString("start.Record.Dialog.message"),
									Messages.getString("start.Record.Dialog.title"),
									JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
				ExchangeAction.getInstance().modal = true;
				ExchangeAction.getInstance().performAction(null);
			}

			// Cleared first so that a failure in either call below leaves it null, and the method
			// returns without entering the recording state.
			recordSession = null;
			try {
				Recorder.getInstance().setRecording(true);
				recordSession = new RecordContext("record-" + System.currentTimeMillis());
			} catch (Exception ex) {
				ErrorReporter.getInstance().report(ex);
			}
			if (recordSession == null) {
				return;
			}

			recording = true;
			getInstance().setShortDescription(
					Messages.getString("stop.Record.Action.text"));
			recordButton.setIcon(new ImageIcon(
					RecordAction.class
							.getResource("/talberen/resources/StopAction.png")));
			PlayAction.getInstance().setEnabled(false);
			SystemTrayIcon.getInstance().startAnimation();
		} else {
			stopRecording();
		}
		ScenarioTableModel.getInstance().getTable().requestFocusInWindow();
	}

	@Override
	public void onRowCountChanged(int status) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public boolean prepareRun() {
		setEnabled(false);
		return true;
	}

	@Override
	public void onRunFinished() {
		setEnabled(true);
	}

	/**
	 * Under a restricted license the action is always disabled, whatever the caller asks,
	 * including calls from prepareRun and onRunFinished.
	 */
	@Override
	public void setEnabled(boolean enable) {
		if (LicenseManager2.getInstance().isRestricted()) {
			super.setEnabled(false);
		} else {
			super.setEnabled(enable);
		}
	}

	@Override
	public void onExecutionData(int resultsTableSource,
			Map<String, Object> result) {
	}

	@Override
	public void stop() {
	}

	public void stopRecording() {

		// Bounds and events are read before the Recorder is switched off.
		RecordDevice recordDevice = Recorder.getInstance().getRecordDevice();
		Rectangle imageSize = recordDevice.getBounds();
		RecordedEvent[] data = Recorder.getInstance().getRecordedEvents();
		Recorder.getInstance().setRecording(false);

		String val = UserPreferences.getInstance()
				.getValue("record.debug");
		// When the "record.debug" preference is "true", the raw events are written to a new folder
		// in the work directory, named after the current time in milliseconds.
		if ("true".equals(val)) {
			File targetDir = new File(AppPaths.getWorkDir(), Long.toString(System
					.currentTimeMillis()));
			targetDir.mkdirs();
			try {
				writeRecordData(data, targetDir);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		RecordAnalyzer session = new RecordAnalyzer(data, recordSession, imageSize);

		ProgressDialog dlg = new ProgressDialog(ApplicationController.getInstance()
				.getFrame(), true, true);
		dlg.setTitle(Messages.getString("analyze.Record.Dialog.title"));

		// The dialog is shown from its own thread so that setVisible does not hold up the analysis
		// that runs on this thread and feeds the dialog.
		new ShowDialogThread(this, "record progress", dlg).start();

		try {
			SystemTrayIcon.getInstance().stopAnimation();
			recordButton
					.setIcon(new ImageIcon(
							RecordAction.class
									.getResource("/talberen/resources/RecordAction.png")));
			PlayAction.getInstance().setEnabled(true);
			session.analyze(dlg);
		} finally {
			// This runs even when analysis fails, so the dialog is closed, the recording flag
			// cleared and the code tab shown in every case.
			session = null;
			data = null;
			dlg.dispose();
			recording = false;
			ApplicationController.getInstance().getFrame()
					.selectTab(ScriptBuilderPanel.codeTabTitle);
		}

	}

	/**
	 * Writes one line per event to data.txt. Each distinct screenshot is saved once, as
	 * img.<index>.png after the first event that has it, and later events reuse that file name.
	 * For example, if events 0 and 2 share a screenshot and event 1 has none, the lines name
	 * img.0.png, null and img.0.png.
	 */
	private void writeRecordData(RecordedEvent[] data2, File targetDir) throws Exception {
		FileWriter writer = new FileWriter(new File(targetDir, "data.txt"));
		HashMap<Object, File> map = new HashMap<Object, File>();
		for (int i = 0; i < data2.length; ++i) {
			RecordedEvent d = data2[i];
			File img = null;
			if (d.screenshot != null && map.containsKey(d.screenshot)) {
				img = map.get(d.screenshot);
			}
			if (img == null && d.screenshot != null) {
				img = new File(targetDir, "img." + i + ".png");
				ImageUtils.writeImage(d.screenshot.getImage(), img);
				map.put(d.screenshot, img);
			}
			String imageName = "null";
			if (img != null) {
				imageName = img.getName();
			}
			writer.write(d.toString(imageName));
			writer.write("\n");
		}
		writer.close();
	}
}
