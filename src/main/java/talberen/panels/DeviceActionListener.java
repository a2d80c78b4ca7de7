package talberen.panels;

import com.experitest.image.deviceactions.ActionExecutionListener;
import com.experitest.image.deviceactions.impl.ActionType;
import com.experitest.image.deviceactions.impl.ButtonAction;
import com.experitest.image.deviceactions.impl.CompoundAction;
import com.experitest.image.deviceactions.impl.DeviceAction;
import com.experitest.image.deviceactions.impl.InternalAction;
import com.experitest.image.deviceactions.impl.KeyAction;
import com.experitest.image.deviceactions.impl.MouseAction;
import com.experitest.image.deviceactions.impl.ScreenAction;

import java.util.ArrayList;

/**
 * Shows a status label for compound actions sent to this frame's device, and restores the status
 * panel after screen actions.
 */
class DeviceActionListener implements ActionExecutionListener
{
    final ScreenFramePanel frame;

    DeviceActionListener(ScreenFramePanel frame)
    {
        this.frame = frame;
    }

    public void actionQueued(DeviceAction action)
    {
    }

    public void doBeforeAction(DeviceAction action)
    {
        String status = null;
        // Internal actions and actions for other devices are ignored. Identity comparison means
        // the device object itself must match.
        if (action.getTargetDevice() == frame.getDevice() && (action instanceof CompoundAction) && !(action instanceof InternalAction))
        {
            if (((CompoundAction)action).isShown())
            {
                // Only shown actions get a mouse or button label, but key actions are labelled
                // whether shown or not.
                if (action instanceof MouseAction)
                {
                    status = "Mouse Operation";
                    if (action.getType().equals(ActionType.PINCH_IN))
                    {
                        status = status + ": Pinch In";
                    }
                    if (action.getType().equals(ActionType.PINCH_OUT))
                    {
                        status = status + ": Pinch Out";
                    }
                }
                if (action instanceof ButtonAction)
                {
                    status = "Button Operation: " + ((ButtonAction)action).getType();
                }
            }
            if (action instanceof KeyAction)
            {
                String keys = "";
                if (((CompoundAction)action).getChildren() != null)
                {
                    // The raw cast lets the child list be iterated as compound actions. Every
                    // child is cast to KeyAction when the type is SEND_KEYS.
                    for (CompoundAction child : (ArrayList<CompoundAction>) (ArrayList) ((CompoundAction)action).getChildren())
                    {
                        if (action.getType().equals(ActionType.SEND_KEYS))
                        {
                            keys = keys + ((KeyAction)child).getChar();
                        }
                    }
                }
                // An empty key string leaves any earlier status, or null, in place.
                if (!keys.isEmpty())
                {
                    status = "Keyboard Operation: " + keys;
                }
            }
            frame.showAction(action);
        }
        // When status stays null the label and status panel are left as they were.
        if (status != null)
        {
            frame.actionLabel.setText(status);
            frame.statusPanel.setVisible(false);
            frame.actionLabel.setVisible(true);
        }
    }

    public void doAfterAction(DeviceAction action)
    {
        // Uses getDevice here, while doBeforeAction uses getTargetDevice.
        if (action.getDevice() == frame.getDevice() && (action instanceof ScreenAction))
        {
            frame.statusPanel.setVisible(true);
            frame.actionLabel.setVisible(false);
            // Refreshes after the label swap so the new screen shows with the status panel
            // restored.
            frame.refreshScreen();
        }
    }
}
