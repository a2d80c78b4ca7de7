/*
 * Mirrors the actions run on the screen frame's device into its status area. Before a chained
 * action runs, status text is built for mouse, button and keyboard operations and shown in the
 * action label in place of the status panel. After a chained action on that device, the status
 * panel returns and the screen is refreshed.
 */
package talberen.panels;

import com.experitest.image.deviceactions.actions.ActionType;
import com.experitest.image.deviceactions.actions.ButtonAction;
import com.experitest.image.deviceactions.actions.ChainedAction;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.image.deviceactions.actions.SilentAction;
import com.experitest.image.deviceactions.actions.KeyboardAction;
import com.experitest.image.deviceactions.actions.MouseAction;

import java.util.ArrayList;

class DeviceActionListener implements com.experitest.image.deviceactions.DeviceActionListener
{
    final ScreenFramePanel frame;

    DeviceActionListener(ScreenFramePanel frame)
    {
        this.frame = frame;
    }

    /**
     * Queued actions change nothing; status appears only when an action is about to run.
     */
    public void actionQueued(DeviceAction action)
    {
    }

    public void doBeforeAction(DeviceAction action)
    {
        // Stays null when no text applies, which leaves both labels as they are.
        String status = null;
        // Silent actions and actions for other devices are ignored. Identity comparison means
        // the device object itself must match.
        if (action.getDevice() == frame.getDevice() && (action instanceof ChainedAction) && !(action instanceof SilentAction))
        {
            // Mouse and button text is built only at the start of a chain, so later links keep the
            // text already shown.
            if (((ChainedAction)action).isChainStart())
            {
                if (action instanceof MouseAction)
                {
                    status = "Mouse Operation";
                    // Example: a chain-start PINCH_OUT mouse action reads "Mouse Operation: Pinch
                    // Out"; other mouse types keep the bare prefix.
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
            // Keyboard text is not limited to chain starts. With a null chain or no characters
            // joined, no keyboard status is set.
            if (action instanceof KeyboardAction)
            {
                String keys = "";
                if (((ChainedAction)action).getChain() != null)
                {
                    // The raw cast lets the child list be iterated as compound actions. Every
                    // child is cast to KeyboardAction when the type is SEND_KEYS.
                    for (ChainedAction child : (ArrayList<ChainedAction>) (ArrayList) ((ChainedAction)action).getChain())
                    {
                        if (action.getType().equals(ActionType.SEND_KEYS))
                        {
                            keys = keys + ((KeyboardAction)child).getChar();
                        }
                    }
                }
                if (!keys.isEmpty())
                {
                    status = "Keyboard Operation: " + keys;
                }
            }
            // Every matching action reaches showAction, even when no status text was made.
            frame.showAction(action);
        }
        if (status != null)
        {
            frame.actionLabel.setText(status);
            frame.statusPanel.setVisible(false);
            frame.actionLabel.setVisible(true);
        }
    }

    public void doAfterAction(DeviceAction action)
    {
        // Unlike doBeforeAction, this check does not exclude silent actions, so they also restore
        // the status panel and refresh the screen.
        if (action.getDevice() == frame.getDevice() && (action instanceof ChainedAction))
        {
            frame.statusPanel.setVisible(true);
            frame.actionLabel.setVisible(false);
            frame.refreshScreen();
        }
    }
}
