/*
 * Runs a scenario document's steps one at a time against a device, through an in-process
 * Controller under manual input or embedded-agent mode, or otherwise through a UIClient connected
 * to the local agent port. runCommands works out which indexes to run, calls prepareRun to check
 * listeners and pick a device, opens the connection and reporter, and then walks the steps. Each
 * step is executed on its own CommandRunner thread while the caller waits for it. The stop and
 * paused flags are shared with stop() and resume(), which other threads can call during a run.
 * Registered ActionHandler listeners hear about readiness, stops, resumes and the end of the run.
 */
package talberen.scriptbuilder;

import com.experitest.client.Client;
import com.experitest.client.UIClient;
import com.experitest.config.ExperitestFlags;
import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.Device;
import com.experitest.device.DeviceInfoFormatter;
import com.experitest.device.DeviceManager;
import com.experitest.device.util.Values;
import com.experitest.image.agent.mobile.session.ApplicationSession;
import com.experitest.image.agent.report.ReportLocations;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.logging.LogSeverity;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.SettingsKey;
import com.experitest.talberen.model.UserPreferences;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.ParameterType;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.steps.StepFactory;
import com.experitest.talberen.scenario.StepParameter;
import com.experitest.utils.Messages;
import com.experitest.utils.ThreadUtils;

import talberen.MessageDialogs;
import talberen.actions.OpenDeviceAction;
import talberen.app.controller.ApplicationController;
import talberen.logfacade.EventLogFacade;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class ScriptRunner
{
	private static Logger log = Logger.getLogger(ScriptRunner.class);
	private static ScriptRunner instance = new ScriptRunner();

	public static ScriptRunner getInstance()
	{
		return instance;
	}

	/**
	 * Also the starting value of context; in application mode context switches to "WEB" and is
	 * written into zone, context and element-zone parameters before each step runs.
	 */
	public final String NATIVE_CONTEXT = "NATIVE";
	private ArrayList<ActionHandler> listeners;
	int currentIndex = -1;
	boolean stop = false;
	private boolean paused = false;
	private String reportId = null;
	private boolean debugMode = false;
	private String context = NATIVE_CONTEXT;

	public boolean isDebugMode()
	{
		return debugMode;
	}

	public void setDebugMode(boolean debugMode)
	{
		this.debugMode = debugMode;
	}

	private ScriptRunner()
	{
		listeners = new ArrayList<ActionHandler>();
	}

	/**
	 * Removing first keeps at most one copy of a handler, and re-adding one moves it to the end of
	 * the notification order.
	 */
	public void addListener(ActionHandler k)
	{
		listeners.remove(k);
		listeners.add(k);
	}

	public void removeListener(ActionHandler k)
	{
		listeners.remove(k);
	}

	/**
	 * Scans the steps in order, and the first decisive step gives the answer. Example: [comment,
	 * setDevice] skips the comment and returns true at setDevice; [click] returns false;
	 * setNetworkConditions is tested before the general "set" prefix rule, so it returns false. A
	 * list made only of skippable steps, such as [comment, release], falls out of the loop and
	 * returns false. A null document or empty list returns true.
	 */
	private boolean allowsNoDevice(ScenarioDocument doc)
	{
		if (doc == null)
			return true;

		ArrayList<ScenarioStep> commands = doc.getCommands();
		if (commands == null || commands.size() == 0)
			return true;
		for (ScenarioStep b : commands)
		{
			if ("setNetworkConditions".equals(b.getMethod()))
				return false;
			if ("setApplicationTitle".equals(b.getMethod()))
				return true;
			if ("setDevice".equals(b.getMethod()))
				return true;
			if ("waitForDevice".equals(b.getMethod()))
				return true;
			if ("getDevicesInformation".equals(b.getMethod()) || "addDevice".equals(b.getMethod()) || "removeDevice".equals(b.getMethod()) || "resetDeviceBridge".equals(b.getMethod())
					|| "getConnectedDevices".equals(b.getMethod()) || "release".equals(b.getMethod()) || "comment".equals(b.getMethod())
					|| (b != null && b.getMethod() != null && b.getMethod().startsWith("set")))
				continue;
			return false;
		}
		return false;
	}

	private Device manualDevice = null;
	private String deviceName = null;
	private boolean rememberDevice = false;

	/**
	 * Clears the device choice of any earlier run before deciding anew. Returns false to abort the
	 * run; most abort paths call notifyRunFinished first.
	 */
	private boolean prepareRun(final ScenarioDocument doc)
	{
		manualDevice = null;
		deviceName = null;
		rememberDevice = false;
		if (ExperitestFlags.manualInput)
		{
			DeviceSelectionDialog t = new DeviceSelectionDialog(ScenarioTableModel.getInstance().getScenario());
			t.setTitle(Messages.getString("manualInput.Dialog.title"));
			t.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			t.setVisible(true);
			if (!t.isConfirmed())
				return false;

			manualDevice = t.getSelectedDevice();
		}
		// Any single listener that is not ready aborts the run.
		if (!allListenersReady())
		{
			notifyRunFinished();
			return false;
		}

		if (ExperitestFlags.applicationMode)
		{
			if (OpenDeviceAction.getInstance().getSelectedDevices().size() != 1)
			{
				MessageDialogs.showIconMessage("Please select a device", "Device Select", (ImageIcon)null);
				notifyRunFinished();
				return false;
			}

			if (ApplicationSession.getSelectedApplication() == null)
			{
				MessageDialogs.showInfoMessage("Please select an application", "Application Select");
				notifyRunFinished();
				return false;
			}

			// context was reset to NATIVE by runCommands just before this call, so only a web
			// application switches it.
			if (ApplicationSession.isWebApplication())
				this.context = "WEB";
		}
		else if (manualDevice == null && !allowsNoDevice(doc))
		{
			List<Device> devices = DeviceManager.getInstance().getDevices();
			List<Device> activeDevices = new ArrayList<>();
			for (Device y : devices)
				if (y.getEventType() == DeviceEventType.ONLINE || y.getEventType() == DeviceEventType.IN_USE)
					activeDevices.add(y);

			// needDevice is true once any enabled step is something other than addDevice or
			// setDevice; without one, the first active device is taken without asking.
			boolean needDevice = false;
			for (ScenarioStep ss : doc.getCommands())
				if (ss.getMethod() != null && ss.isEnabled() && !ss.getMethod().equalsIgnoreCase("addDevice") && !ss.getMethod().equalsIgnoreCase("setDevice"))
				{
					needDevice = true;
					break;
				}
			if (activeDevices.size() > 0)
			{
				Object chosenDevice = null;
				if (needDevice == false)
					chosenDevice = activeDevices.get(0);
				else
				{
					Object[] choices = MessageDialogs.showChoiceWithCheckbox(Messages.getString("test.select.device.message"), Messages.getString("test.select.device.title"),
							activeDevices.toArray(), Messages.getString("test.select.device.checkbox"), UserPreferences.getInstance().getBoolean(SettingsKey.SELECT_DEVICE_CHECKBOX));
					if (choices != null)
					{
						chosenDevice = choices[0];
						// choices[0] is the picked device and choices[1] the checkbox state, which
						// becomes the stored default for the next prompt.
						rememberDevice = (Boolean)choices[1];
						UserPreferences.getInstance().setValue(SettingsKey.SELECT_DEVICE_CHECKBOX, choices[1].toString());
					}
				}
				if (chosenDevice == null)
				{
					notifyRunFinished();
					return false;
				}
				deviceName = chosenDevice.toString();
			}
			// With no online or in-use devices, the run goes ahead with deviceName still null.
			return true;
		}
		return true;
	}

	/**
	 * Passing null runs every enabled step. An empty selection returns before stop is cleared or
	 * any listener is called. Early returns inside the try block still pass through the finally
	 * block.
	 */
	public void runCommands(final ScenarioDocument doc, Integer[] commandsToRun)
	{
		List<ScenarioStep> startupCommands = null;
		if (ExperitestFlags.applicationMode)
		{
			startupCommands = new ArrayList<ScenarioStep>();
			for (String application : ApplicationSession.getStartupCommands())
				startupCommands.add(StepFactory.getInstance().createLaunchStep(application, false));
			context = NATIVE_CONTEXT;
		}
		List<ScenarioStep> allCommands = doc.getCommands();
		if (commandsToRun == null)
		{
			LinkedList<Integer> list = new LinkedList<Integer>();
			Integer[] all = new Integer[allCommands.size()];
			for (int i = 0; i < allCommands.size(); i++)
			{
				if (allCommands.get(i).isEnabled())
				{
					list.add(i);
				}
			}
			// Example: enabled flags [true, false, true] give commandsToRun {0, 2}, in ascending
			// order.
			commandsToRun = (Integer[])list.toArray(new Integer[0]);

		}

		if (commandsToRun.length == 0)
			return;

		stop = false;
		// Clears both this runner's flag and the Controller's static flag so a previous stop does
		// not end this run.
		com.experitest.image.agent.Controller.setStop(stop);
		if (!prepareRun(doc))
			return;

		// A device picked in the manual-input dialog takes precedence over any device chosen in
		// prepareRun.
		if (manualDevice != null)
			deviceName = manualDevice.toString();

		try
		{
			com.experitest.image.agent.Controller controller = null;
			Client client = null;

			String reporterType = UserPreferences.getInstance().getValue("default.reporter.type");
			reporterType = (String)Values.valueOrDefault(reporterType, "html");
			if (ExperitestFlags.manualInput || ExperitestFlags.embeddedAgent)
			{
				controller = new com.experitest.image.agent.Controller("clientID:General:UI");
				client = null;
				controller.setProjectBaseDirectory(AppSettings.getInstance().getProject().getDirectory().getAbsolutePath());
				String textSubstitutions = AppSettings.getInstance().getProject().getProperty("text_substitutions");

				if ((textSubstitutions != null) && !textSubstitutions.isEmpty())
				{
					try
					{
						controller.setLanguagePropertiesFile(textSubstitutions);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				// The Controller returns a map, and its "text" entry is kept as the report id.
				reportId = controller.setReporter(reporterType, ReportLocations.getReportsDirectory().getAbsolutePath(), doc.getName()).get("text").toString();
				if (ExperitestFlags.manualInput)
					controller.setShowPassImageInReport(false);

				if (deviceName != null)
					controller.setDevice(deviceName);
			}
			else
			{
				try
				{
					client = new UIClient("127.0.0.1", AppSettings.getInstance().getAgentPort(), true);
				}
				catch (Exception e)
				{
					// Start the local agent if it is present, then connect again
					File agentFile = new File(System.getProperty("user.dir"), "agent.exe");
					if (agentFile.exists())
					{
						try
						{
							Runtime.getRuntime().exec("agent.exe", null, agentFile.getParentFile());
						}
						catch (IOException e1)
						{
							ErrorReporter.getInstance().report(e1);
						}
					}
					// A second connection failure is not caught here; it leaves runCommands
					// through the finally block.
					client = new UIClient("127.0.0.1", AppSettings.getInstance().getAgentPort(), true);
				}
				
				client.setThrowExceptionOnFail(false);
				client.setProjectBaseDirectory(AppSettings.getInstance().getProject().getDirectory().getAbsolutePath());
				String textSubstitutions = AppSettings.getInstance().getProject().getProperty("text_substitutions");

				if ((textSubstitutions != null) && !textSubstitutions.isEmpty())
				{
					try
					{
						client.setLanguagePropertiesFile(textSubstitutions);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				reportId = client.setReporter(reporterType, ReportLocations.getReportsDirectory().getAbsolutePath(), doc.getName());
				// A failed reporter setup shows an error and ends the run without executing any
				// step.
				if (Boolean.FALSE.equals(client.getLastCommandResultMap().get("status")))
				{
					new MessageDialogs().showErrorMessage(Messages.getString("manualInput.ErrorDialog.message1"),
							Messages.getString("manualInput.ErrorDialog.title1"));
					return;
				}
				if (deviceName != null)
				{
					try
					{
						client.setDevice(deviceName);
					}
					catch (Throwable e1)
					{
						new MessageDialogs().showErrorMessage(String.valueOf(e1.getMessage()), Messages.getString("manualInput.ErrorDialog.title2"));
						// Setting stop makes the loop end at its first non-device step with
						// notifyStopped.
						stop = true;
					}
				}
			}

			boolean monitors = false;
			boolean video = false;
			int maxCommands = allCommands.size();
			if (ExperitestFlags.manualInput && maxCommands > 20)
			{
				if (MessageDialogs.showConfirmDialog(Messages.getString("manualInput.ConfirmDialog.message"), Messages.getString("manualInput.ConfirmDialog.title"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
					return;
				// Under manual input at most 20 steps are run once the user confirms, and
				// cancelling ends the run.
				maxCommands = 20;
			}
			ScenarioStep delayedSetDevice = null;
			boolean isDelayedStarted = false;
			// Example: commandsToRun {2, 5, 30} with 40 steps under manual input caps maxCommands
			// at 20, so last is 19 and the loop runs the first 20 commands.
			int last = Math.min(commandsToRun[commandsToRun.length - 1], maxCommands - 1);
			// Startup launch steps run before the scenario steps, and a stop abandons the
			// remaining ones.
			if (startupCommands != null)
			{
				if (startupCommands.size() > 0)
				{
					for (ScenarioStep stepToExecute : startupCommands)
					{
						if (stop)
						{
							notifyStopped();
							break;
						}

						runCommandThread(controller, client, stepToExecute);
					}
				}
			}
			for (currentIndex = 0; currentIndex <= last; currentIndex++)
			{
				// Device steps are held back until a command that needs the device is run
				if (((ScenarioStep)allCommands.get(currentIndex)).isDeviceStep())
				{
					// A selected device step replaces any pending one (the older is reported as
					// skipped) and marks the pending step as selected. An unselected device step
					// is remembered only while no selected one is pending. Example: selected
					// [setDevice A, setDevice B, click] reports A skipped, then runs B just before
					// click.
					if (containsIndex(commandsToRun, currentIndex))
					{
						if (delayedSetDevice != null)
							reportSkippedSetDevice(delayedSetDevice);
						delayedSetDevice = (ScenarioStep)allCommands.get(currentIndex);
						isDelayedStarted = true;
					}
					else if (isDelayedStarted == false)
					{
						if (delayedSetDevice != null)
							reportSkippedSetDevice(delayedSetDevice);
						delayedSetDevice = (ScenarioStep)allCommands.get(currentIndex);
					}
					continue;
				}

				if (stop)
				{
					notifyStopped();
					break;
				}
				// Waits in one-second slices while paused; stop() and resume() clear paused and
				// call notify to wake this loop.
				synchronized (this)
				{
					while (paused)
					{
						try
						{
							wait(1000);
						}
						catch (InterruptedException e)
						{

						}
					}
				}

				// Checked again because stop() also clears paused, which releases the wait above.
				if (stop)
				{
					notifyStopped();
					break;
				}
				ScenarioStep stepToExecute = (ScenarioStep)allCommands.get(currentIndex);

				if (containsIndex(commandsToRun, currentIndex))
				{
					if (delayedSetDevice != null)
					{
						runCommandThread(controller, client, delayedSetDevice);
						delayedSetDevice = null;
						isDelayedStarted = false;
					}

					// These flags track the last start or stop seen, so a monitor or video
					// recording left open is closed after the loop.
					if ("startMonitor".equalsIgnoreCase(stepToExecute.getMethod()) && stepToExecute.isEnabled())
						monitors = true;
					if ("GetMonitorsData".equalsIgnoreCase(stepToExecute.getMethod()) && stepToExecute.isEnabled())
						monitors = false;
					if ("StartVideoRecord".equalsIgnoreCase(stepToExecute.getMethod()) && stepToExecute.isEnabled())
						video = true;
					if ("StopVideoRecord".equalsIgnoreCase(stepToExecute.getMethod()) && stepToExecute.isEnabled())
						video = false;

					if (ExperitestFlags.applicationMode)
					{
						// Launching an app whose lowercased name starts with chrome, safari or
						// http switches context to WEB, and any other non-blank name switches it
						// to NATIVE; the launch step itself still runs.
						if ("launch".equalsIgnoreCase(stepToExecute.getMethod()))
						{
							String app = ((StepParameter)(stepToExecute.getParameters().get(0))).getValue();
							if (app != null && !app.trim().isEmpty())
							{
								app = app.toLowerCase();
								context = (app.startsWith("chrome") || app.startsWith("safari") || app.startsWith("http")) ? "WEB" : NATIVE_CONTEXT;
							}
						}
						else if ("SetContext".equalsIgnoreCase(stepToExecute.getMethod()) && stepToExecute.isEnabled())
						{
							StepParameter contextParam = (StepParameter)stepToExecute.getParameters().get(0);
							if ("native".equalsIgnoreCase(contextParam.getValue()) || "native_app".equalsIgnoreCase(contextParam.getValue()))
							{
								context = NATIVE_CONTEXT;
							}
							else if ((contextParam.getValue() != null) && (contextParam.getValue().toLowerCase().startsWith("webview")))
							{
								context = "WEB";
							}
							// SetContext only updates the context tracked here and is never sent
							// to the device.
							continue;
						}

						// Parameter values are overwritten on the copy returned by copy(), not on
						// the step taken from the document.
						stepToExecute = stepToExecute.copy();
						for (StepParameter param : (List<StepParameter>)(List)stepToExecute.getParameters())
						{
							if ((ParameterType.ZONE == param.getType()) || (ParameterType.CONTEXT == param.getType()) || (ParameterType.ELEMENT_ZONE == param.getType()))
							{
								param.setValue(context);
							}
						}
					}

					runCommandThread(controller, client, stepToExecute);
				}
			}
			// A device step still pending after the loop had no later command that used the
			// device.
			if (delayedSetDevice != null)
				reportSkippedSetDevice(delayedSetDevice);
			// Pauses one second before collecting monitor data, stopping video and generating the
			// report.
			ThreadUtils.sleep(1000);
			if (monitors == true)
			{
				if (controller != null)
					controller.getMonitorsData("");
				else
					client.getMonitorsData("");
			}
			if (video == true)
			{
				if (controller != null)
					controller.stopVideoRecord();
				else
					client.stopVideoRecord();
			}
			if (controller != null)
				controller.generateReport();
			else
				client.generateReport();
		}
		finally
		{
			// When the user ticked the remember checkbox, a device step for the chosen device is
			// inserted as the first row of the scenario table.
			if (!ExperitestFlags.applicationMode && rememberDevice)
			{
				ScenarioStep step = StepFactory.getInstance().createDeviceStep(deviceName);
				ScenarioTableModel.getInstance().insertStep(step, 0);
			}
			// Marks that no step is running, for getCurrentIndex callers.
			currentIndex = -1;

			if (AppSettings.getInstance().isReportEnabled() && !ExperitestFlags.manualInput)
			{
				ViewResultAction.getInstance().actionPerformed(null);
			}
			new WindowRaiseThread(this).start();
			notifyRunFinished();
		}
	}

	private void reportSkippedSetDevice(ScenarioStep delayedSetDevice)
	{
		try
		{
			// Only a device step whose first parameter is named "Device" is reported. The message
			// includes device details when the device manager knows the name, and the raw name
			// otherwise. Errors while logging are caught so they never break the run.
			if (delayedSetDevice.isDeviceStep() && !delayedSetDevice.getParameters().isEmpty() && ((StepParameter)delayedSetDevice.getParameters().get(0)).getName().equalsIgnoreCase("Device"))
			{
				String deviceName = ((StepParameter)delayedSetDevice.getParameters().get(0)).getValue();
				Device device = DeviceManager.getInstance().findDevice(deviceName);
				if (device != null)
				{
					EventLogFacade.INSTANCE.logEvent("Test_Executor",
							"Skipping Set Device since the device is not being used in the script.\n" + DeviceInfoFormatter.getInstance().format(device),
							LogSeverity.WARNING);
				}
				else
				{
					EventLogFacade.INSTANCE.logEvent("Test_Executor",
							"Skipping setDevice(" + deviceName + "), since the device is not being used in the script.",
							LogSeverity.WARNING);
				}
			}
		}
		catch (Exception e)
		{
			Logger.getLogger(ScriptRunner.class).error("Can't report setDevice skipped", e);
		}
	}

	/**
	 * Runs the step on a CommandRunner thread and waits in one-second joins until that thread
	 * ends. If stop is set while waiting, the thread is interrupted and the wait ends. If stop is
	 * already set on entry, the thread starts and this returns at once.
	 */
	private void runCommandThread(com.experitest.image.agent.Controller controller, Client client, ScenarioStep stepToExecute)
	{
		Thread t = new CommandRunner(this, "Command executing: " + stepToExecute.getMethod(), stepToExecute, controller, client);
		t.start();
		while (!stop)
		{
			try
			{
				t.join(1000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			if (!t.isAlive())
			{
				break;
			}
			else
			{
				if (stop)
					t.interrupt();
			}
		}
	}

	/**
	 * Linear scan with unboxing comparison; for example {2, 5, 30} contains 5 but not 4.
	 */
	public static boolean containsIndex(Integer[] commandsToRun, int currentIndex)
	{
		for (int i = 0; i < commandsToRun.length; i++)
		{
			if (commandsToRun[i] == currentIndex)
				return true;
		}
		return false;
	}

	protected void notifyStep(int index)
	{
		for (ActionHandler l : listeners)
			l.onRowCountChanged(index);

	}

	protected void notifyResult(int index, Map<String, Object> result)
	{
		for (ActionHandler l : listeners)
			l.onExecutionData(index, result);

	}

	protected boolean allListenersReady()
	{
		for (ActionHandler l : listeners)
			if (!l.prepareRun())
				return false;

		return true;
	}

	protected void notifyRunFinished()
	{
		for (ActionHandler l : listeners)
			l.onRunFinished();
	}

	/**
	 * Resets currentIndex before telling each listener to stop.
	 */
	protected void notifyStopped()
	{
		currentIndex = -1;
		for (ActionHandler l : listeners)
			l.stop();
	}

	protected void notifyResumed()
	{
		for (ActionHandler l : listeners)
			l.onResume();

	}

	public int getCurrentIndex()
	{
		return currentIndex;
	}

	/**
	 * Sets the Controller's static stop flag too, and clears paused so a paused loop wakes and
	 * sees stop.
	 */
	public void stop()
	{
		stop = true;
		paused = false;
		com.experitest.image.agent.Controller.setStop(stop);
		synchronized (this)
		{
			notify();
		}
	}

	public void resume()
	{
		paused = false;
		synchronized (this)
		{
			notify();
		}
		notifyResumed();
	}

	public boolean isPause()
	{
		return paused;
	}

	/**
	 * Looks up a public method on the controller by the step's method name and parameter types and
	 * invokes it with the step's arguments. A Map result is returned as is, and any other result
	 * becomes an empty map. A lookup or invocation failure is logged and then rethrown as a
	 * RuntimeException naming the step.
	 */
	public static Map<String, Object> executeCommand(ScenarioStep stepObject, com.experitest.image.agent.Controller controller)
	{
		try
		{
			Method method = controller.getClass().getMethod(stepObject.getMethod(), stepObject.getParameterTypes());
			Object obj = null;
			if (method != null)
			{
				obj = method.invoke(controller, stepObject.getArguments());
				if (obj instanceof Map)
					return (Map)obj;
				else
					return new HashMap<String, Object>();
			}
		}
		catch (Exception e)
		{
			log.error("Got an exception.", e);
		}
		throw new RuntimeException("Failed to execute command " + stepObject.getName());

	}
}
