/*
 * Singleton toolbar action that highlights, on a connected Android or iPhone device, the element
 * named by the selected webFind step. It listens to the ScriptRunner, turning itself off when a
 * run starts and back on when it ends. onSelectionChanged enables it only for a webFind step whose
 * first two parameters are a ZONE and an ELEMENT. performAction takes the device from the nearest
 * preceding device step, falls back to the project's application name, and shows an error dialog
 * wherever no usable device or highlight results.
 */
package talberen.scriptbuilder;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.IphoneDevice;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.ParameterType;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;
import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.Action;

@SuppressWarnings("serial")
public class HighlightElementAction extends TalbeRenAction implements
		ScenarioListener, ActionHandler {
	private static HighlightElementAction instance = new HighlightElementAction();

	public static HighlightElementAction getInstance() {
		return instance;
	}

	private HighlightElementAction() {
		super(Messages.getString("highlight.Object.Action.text"),
				"HighlightElementAction");
		ScriptRunner.getInstance().addListener(this);
		putValue(Action.SHORT_DESCRIPTION, getName());
		setEnabled(false);
	}

	@Override
	public void performAction(ActionEvent e) {

		/*
		 * get the current selected step
		 */
		ScenarioStep step = ScenarioTableModel.getInstance().getSelectedStep();
		// The device search starts just above this row; with nothing selected the index is -1 and
		// the loop is skipped.
		int idx = ScenarioTableModel.getInstance().getSelectedRowIndex();

		ScenarioDocument doc = ScenarioTableModel.getInstance().getScenario();
		/*
		 * get current selected device, search backwards from the current command
		 */
		String selectedDevice = null;
		// The nearest device step wins: with the selection at row 5 and device steps at rows 1 and
		// 3, the device is taken from row 3.
		for (int i = idx - 1; i >= 0; --i) {
			ScenarioStep s = doc.getCommands().get(i);
			if (s.isDeviceStep()) {
				selectedDevice = s.getParameters().get(0).getValue();
				break;
			}
		}
		// With no earlier device step, the project's application name is used as the device name.
		if (selectedDevice == null) {
			selectedDevice = AppSettings.getInstance().getProject()
					.getApplicationName();
		}
		String title = Messages.getString("highlight.Failed.Dialog.title");
		String message = Messages.getString("highlight.Failed.Dialog.message1");

		if (selectedDevice == null) {
			new MessageDialogs()
					.showMessage(message, title);
			return;
		}

		Device d = null;
		// Any lookup failure is treated like an unknown device and ends with the same message.
		try {
			d = DeviceManager.getInstance().getDevice(selectedDevice);
		} catch (Throwable t) {
		}
		if (d == null) {
			new MessageDialogs()
			.showMessage(message, title);
			return;
		}

		// Other device kinds get their own message and are not highlighted.
		if (!(d instanceof AndroidDevice) && !(d instanceof IphoneDevice)) {
			new MessageDialogs()
					.showMessage(Messages.getString("highlight.Failed.Dialog.message2"), title);
			return;	
		}

		try {
			// Parameters 0 and 1 are the zone and element that onSelectionChanged required before
			// enabling this action.
			d.highlight(step.getParameters().get(0).getValue(), step.getParameters().get(1).getValue(), 0, 1000L, true);
		} catch (Throwable t) {
			new MessageDialogs()
			.showMessage(Messages.getString("highlight.Failed.Dialog.message3"), title);
			try {
				d.release(false);
			} catch (Throwable t2) {
			}
			return;	
		}

		// The device is released here after a successful highlight; a failed highlight releases it
		// before returning.
		try {
			d.release(false);
		} catch (Throwable t) {
		}
	}

	@Override
	public void onRowCountChanged(int status) {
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

	@Override
	public void onExecutionData(int resultsTableSource,
			Map<String, Object> result) {
	}

	@Override
	public void stop() {
	}

	@Override
	public void onResume() {
	}

	public void onNameChanged(String b) {
	}

	public void onSelectionChanged(int selectedRowIndex) {
		if (selectedRowIndex == -1) {
			setEnabled(false);
			return;
		}
		ScenarioStep step = ScenarioTableModel.getInstance().getSelectedStep();

		if (step == null) {
			setEnabled(false);
			return;
		}

		String method = step.getMethod();

		if (!"webFind".equalsIgnoreCase(method)) {
			setEnabled(false);
			return;
		}

		ArrayList<StepParameter> parameters = step.getParameters();

		// Requires at least two parameters, with the first of type ZONE and the second of type
		// ELEMENT, in that order.
		if (parameters.size() < 2
				|| (!parameters.get(0).getType()
						.equals(ParameterType.ZONE))
				|| (!parameters.get(1).getType()
						.equals(ParameterType.ELEMENT))) {
			setEnabled(false);
			return;
		}

		setEnabled(true);
	}

	public void onCommandsChanged() {
	}

	public void onRowsChanged() {
	}

	public void onSceneChanged() {
	}

	public void onTitleChanged(String b) {
	}
}
