/*
 * Wires the application's shared singletons together at start-up. registerServices installs the
 * studio controller UI and makes the zone registry listen to the script runner. It then registers
 * a long list of model, action and module singletons with the given settings, in the order
 * written. After an optional QTP add-in step it needs the main frame: it pauses once if the frame
 * is missing, then registers the frame's model listener and attaches it to the canvas panel.
 */
package talberen;

import com.experitest.config.BuildFlags;
import com.experitest.device.DeviceManager;
import com.experitest.image.ImageModule;
import com.experitest.image.agent.Controller;
import com.experitest.image.agent.StudioControllerUI;
import com.experitest.image.agent.qtpaddin.QtpAddinController;
import com.experitest.image.ext.ExtensionModule;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.talberen.model.SessionModel;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.utils.OsUtils;

import talberen.actions.ActionSetAF;
import talberen.actions.AddDeviceAction;
import talberen.actions.CaptureSceneAction;
import talberen.actions.CopyColorAction;
import talberen.actions.DeactivateAction;
import talberen.actions.DeleteAllScenesAction;
import talberen.actions.DeleteElementAction;
import talberen.actions.DeleteSceneAction;
import talberen.actions.DeleteZoneAction;
import talberen.actions.EditZoneAction;
import talberen.actions.ExportRepositoryAction;
import talberen.actions.ExtractElementAction;
import talberen.actions.ExtractOcrTextAction;
import talberen.actions.FirstSceneAction;
import talberen.actions.LastSceneAction;
import talberen.actions.MoveObjectDownAction;
import talberen.actions.MoveObjectUpAction;
import talberen.actions.MoveZoneAction;
import talberen.actions.NewZoneAction;
import talberen.actions.NextSceneAction;
import talberen.actions.ObjectEditAction;
import talberen.actions.PreviousSceneAction;
import talberen.actions.SaveZoneAction;
import talberen.actions.SwitchWindowAction;
import talberen.actions.ToTextAction;
import talberen.app.controller.ApplicationController;
import talberen.reservation.StayAwakeLauncher;
import talberen.scriptbuilder.CommandListModel;
import talberen.scriptbuilder.ScenarioTableModel;
import talberen.scriptbuilder.ScriptBuilder2;
import talberen.scriptbuilder.ScriptRunner;
import talberen.scriptbuilder.ShowCodeAction;

public class AppStartup {

    /**
     * Static and keeps no state of its own: everything it touches is the settings argument or a
     * getInstance singleton.
     */
    public static void registerServices(AppSettings settings) {
        // A static field assignment, so this UI applies to Controller process-wide, not just to
        // this call.
        Controller.controllerUI = new StudioControllerUI();

        // ZoneRegistry is both a script runner listener here and, two lines below, a registered
        // settings client.
        ScriptRunner.getInstance().addListener(ZoneRegistry.getInstance());

        settings.register(ScenarioTableModel.getInstance());
        settings.register(ZoneRegistry.getInstance());
        settings.register(CaptureSceneAction.getInstance());
        settings.register(AddDeviceAction.getInstance());
        settings.register(SwitchWindowAction.getInstance());
        settings.register(DeleteElementAction.getInstance());
        settings.register(DeleteSceneAction.getInstance());
        settings.register(DeleteAllScenesAction.getInstance());
        settings.register(EditZoneAction.getInstance());
        settings.register(ExtractElementAction.getInstance());
        // StayAwakeLauncher is registered on every platform except macOS, where OsUtils.isOsx is
        // true.
        if (!OsUtils.isOsx())
            settings.register(StayAwakeLauncher.getInstance());

        settings.register(ExtractOcrTextAction.getInstance());
        settings.register(CopyColorAction.getInstance());
        settings.register(MoveZoneAction.getInstance());
        settings.register(FirstSceneAction.getInstance());
        settings.register(PreviousSceneAction.getInstance());
        settings.register(NextSceneAction.getInstance());

        ActionSetAF autoFocus = ActionSetAF.getInstance();
        settings.register(autoFocus);
        settings.register(LastSceneAction.getInstance());
        settings.register(ObjectEditAction.getInstance());
        settings.register(MoveObjectUpAction.getInstance());
        settings.register(MoveObjectDownAction.getInstance());
        settings.register(SaveZoneAction.getInstance());
        settings.register(NewZoneAction.getInstance());
        settings.register(ExportRepositoryAction.getInstance());
        settings.register(DeleteZoneAction.getInstance());
        settings.register(ToTextAction.getInstance());
        settings.register(SessionModel.getInstance());
        settings.register(ProjectModel.getInstance());
        settings.register(ImageModule.getInstance());
        settings.register(ScriptBuilder2.getInstance());
        settings.register(DeviceManager.getInstance());
        settings.register(CommandListModel.getInstance());
        settings.register(ShowCodeAction.getInstance());
        settings.register(DeactivateAction.getInstance());

        settings.register(ExtensionModule.getInstance());


        // Reached only when the build flag is set; the instance returned is not kept.
        if (BuildFlags.qtpAddinEnabled)
            QtpAddinController.getInstance();

        // Wait briefly for the main frame to be created
        if (ApplicationController.getInstance().getFrame() == null) {
            try {
                // A single 2000 ms pause, taken only when the frame was still null at the check
                // above.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
        }

        // These two steps need the frame and run after all other registrations, so its model
        // listener is the last client added before it is attached to the canvas panel.
        settings.register(ApplicationController.getInstance().getFrame().modelListener);
        ApplicationController.getInstance().getFrame().modelListener.attach(ApplicationController.getInstance().getFrame().canvasPanel);
    }


}
