/*
 * Keeps the state of one device's tab: its panel, whether it is the active tab, and whether the
 * device is in the foreground. It also mirrors that device's queued and running actions on the
 * panel. The constructor registers with the foreground monitor under a fixed key, and destroy
 * removes that registration. Action callbacks ignore other devices. actionQueued creates tool
 * buttons and stores their listeners in labels, keyed by the action that made them. doBeforeAction
 * starts a button and replays the action, and doAfterAction stops the button and drops its entry.
 * setTab must be called before any action callback or destroy, because they all use the panel.
 */
package talberen.app.devicetab;

import com.experitest.device.Device;
import com.experitest.device.state.ForegroundListener;
import com.experitest.device.state.ForegroundMonitor;
import com.experitest.image.agent.InternalException;
import com.experitest.image.deviceactions.DeviceActionListener;
import com.experitest.image.deviceactions.actions.ActionType;
import com.experitest.image.deviceactions.actions.ButtonAction;
import com.experitest.image.deviceactions.actions.ButtonSequenceAction;
import com.experitest.image.deviceactions.actions.ChainedAction;
import com.experitest.image.deviceactions.actions.CommandAction;
import com.experitest.image.deviceactions.actions.CompositeAction;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.image.deviceactions.actions.KeyboardAction;
import com.experitest.image.deviceactions.actions.MouseAction;
import com.experitest.image.deviceactions.actions.PointAction;
import com.experitest.image.deviceactions.actions.SilentAction;
import com.experitest.image.deviceactions.actions.SystemAction;

import talberen.TalbeRenApp;
import talberen.app.tabs2.DevicePanel;
import talberen.app.tabs.panel.TabItemListener;

import java.util.HashMap;
import java.util.Map;

public class DeviceTab implements ForegroundListener, DeviceActionListener {

    private Device device;
    private DevicePanel tab;
	/**
	 * The same string is passed to both addListener and removeListener, so destroy removes exactly
	 * the registration the constructor made.
	 */
	private final Object listenerKey;
	/**
	 * Set by DeviceTabList when tabs are created or switched, and read back through isReady.
	 */
	private boolean active;
	private boolean foreground = false;

	public boolean isForeground() {
		return foreground;
	}

	public DeviceTab(Device device) {
		// Checked before the key is built and the listener registered, so a null device never gets
		// registered.
		if (device == null) {
			throw new InternalException(null, "Device cannot be null", InternalException.INTERNAL_ERROR);
		}
		this.device = device;
		listenerKey = "Tab Buttons Refresh Listener for "+device;
		ForegroundMonitor.INSTANCE.addListener(device, listenerKey, this);
    }

    public DevicePanel getTab() {
        return tab;
    }

    public void setTab(DevicePanel tab) {
        this.tab = tab;
    }

	public void setActive(boolean newActive) {
		this.active = newActive;
	}

	/** Whether this is the active device tab, the one the manual buttons work on. */
	public boolean isReady() {
		return active;
	}

	public Device getDevice() {
		return device;
	}

	/**
	 * The monitor calls this with the device it watches. The flag is stored first, so the actions
	 * view sees the new value when update reads this tab.
	 */
	public void onForegroundChanged(Device device, boolean newForeground) {
		this.foreground = newForeground;
		TalbeRenApp.resourceManager.getDeviceActionsPanel().getActionsView().update(this);
	}

	/**
	 * Destroys the panel first and then unregisters from the monitor, so no foreground callback is
	 * handled after this.
	 */
	public void destroy() {
		tab.destroy();
		ForegroundMonitor.INSTANCE.removeListener(device, listenerKey);
	}

	/**
	 * Maps the action that created a tool button to that button's listener. Entries are added in
	 * actionQueued, read in doBeforeAction and removed in doAfterAction. Later actions in a chain
	 * find the button through the chain's first action.
	 */
	private final Map<DeviceAction, TabItemListener> labels = new HashMap<DeviceAction, TabItemListener>();
    
	public void doBeforeAction(DeviceAction action) {
		// This is a reference comparison, so actions for any other Device object are ignored.
		if (action.getDevice() != device) {
    		return;
    	}
    	
        TabItemListener itemListener = labels.get(action);
        if (itemListener != null) {
            itemListener.onStart();
        }

        // The action is replayed on the panel even when no button was created for it.
        performAction(action);
    }

	public void doAfterAction(DeviceAction action) {
		if (action.getDevice() != device) {
    		return;
    	}

        TabItemListener label = null;
        // A composite action's label was stored under its first sub-action, so that sub-action's
        // entry is taken out of the map here.
        if (action instanceof CompositeAction && !((CompositeAction) action).getActions().isEmpty()) {
            // The sub-actions are cast to ChainedAction. An empty composite skips this branch, so
            // no entry is removed for it.
            ChainedAction subAction = (ChainedAction) ((CompositeAction) action).getActions().get(0);
            label = labels.remove(subAction);
            // Composite and system actions both end by clearing the panel's device view.
            resetTab();
        }

        if (action instanceof CommandAction) {
            // The entry is looked up here but not removed; the removal below drops it once onStop
            // has run.
            label = labels.get(action);
        }

        if (action instanceof SystemAction) {
            label = labels.get(action);
            resetTab();
        }

        // The remove below uses the action itself as the key. For a composite, its button's entry
        // was already removed under the first sub-action.
        if (label != null) {
            label.onStop();
            labels.remove(action);
        }
    }


	public void actionQueued(DeviceAction action) {
		if (action.getDevice() != device) {
    		return;
    	}

    	// Silent chained actions never get a button. Only the first action of a chain creates one;
    	// the others only rename it.
    	if (action instanceof ChainedAction && !(action instanceof SilentAction)) {
            if (((ChainedAction) action).isChainStart()) {
                String text = "";
                if (action instanceof MouseAction) {
                    text = "Mouse Operation";
                    // A pinch keeps the base title and adds its direction. For example, a PINCH_IN
                    // chain start gets "Mouse Operation: Pinch In".
                    if (action.getType().equals(ActionType.PINCH_IN)) {
                        text += ": Pinch In";
                    }

                    if (action.getType().equals(ActionType.PINCH_OUT)) {
                        text += ": Pinch Out";
                    }
                }

                if (action instanceof ButtonAction) {
                    text = "Button Operation: " + ((ButtonAction) action).getButton();
                }


                // A keyboard action gets a title only for TYPE_CHAR. Any other keyboard type
                // leaves text empty, so no button is made.
                if (action instanceof KeyboardAction) {
                		String txt = "";
                    if (action.getType().equals(ActionType.TYPE_CHAR)) {
                        txt += ((KeyboardAction) action).getChar();
                    }

                    if (!txt.isEmpty()) {
                        text = "Keyboard Operation: " + txt;
                    }
                }

                // With no title, no button or entry is made, so doBeforeAction and doAfterAction
                // find no listener for this action.
                if (!text.isEmpty()) {
                    TabItemListener itemListener = tab.createToolButton(text, null, null);
                    labels.put(action, itemListener);
                }
            } else {
                // Index 0 of the chain is the chain-start action, the key its button was stored
                // under.
                ChainedAction parentAction = (ChainedAction) ((ChainedAction) action).getChain().get(0);
                TabItemListener itemListener = labels.get(parentAction);

                String text = "";
                if (itemListener != null) {
                    if ((action instanceof KeyboardAction)) {
                    	String txt = "";
                        // Joins the character of each action in the chain and casts each one to
                        // KeyboardAction. For a chain typing 'a', 'b', 'c', the title becomes
                        // "Keyboard Operation: abc".
                        for (Object subAction : ((ChainedAction) action).getChain()) {
                            if (action.getType().equals(ActionType.TYPE_CHAR)) {
                                txt += ((KeyboardAction) subAction).getChar();
                            }
                        }

                        if (!txt.isEmpty()) {
                            itemListener.setTitle("Keyboard Operation: " + txt);
                        }
                    }

                    if (action.getType().equals(ActionType.PINCH_IN)) {
                        itemListener.setTitle("Mouse Operation: Pinch In");
                    }

                    if (action.getType().equals(ActionType.PINCH_OUT)) {
                        itemListener.setTitle("Mouse Operation: Pinch Out");
                    }
                }
            }
        }

        // Takes a label stored under the first sub-action and retitles it with the button of the
        // second sub-action. This needs at least two sub-actions and an existing entry for the
        // first.
        if (action instanceof ButtonSequenceAction) {
            ChainedAction buttonAction = (ChainedAction) ((ButtonSequenceAction) action).getActions().get(0);
            ChainedAction simpleButtonAction = (ChainedAction) ((ButtonSequenceAction) action).getActions().get(1);
            TabItemListener itemListener = labels.get(buttonAction);
            itemListener.setTitle("Button Operation: " + ((ButtonAction) simpleButtonAction).getButton());
        }

        // Each command action gets its own button, titled with its description.
        if (action instanceof CommandAction) {
            String text = ((CommandAction) action).getDescription();
            TabItemListener itemListener = tab.createToolButton(text, null, null);
            labels.put(action, itemListener);
        }

        // A system action's button is titled with the string form of its action type.
        if (action instanceof SystemAction) {
            String text = action.getType().toString();
            TabItemListener itemListener = tab.createToolButton(text, null, null);
            labels.put(action, itemListener);
        }
    }

    /**
     * The scale passed to getPressState is the panel height divided by the device screen height.
     */
    private void performAction(DeviceAction action) {
        if (action instanceof PointAction) {
            Object[] pointAttr = ((PointAction) action).getPressState(tab.getHeight() / device.getScreenSize().getHeight());
            // A null press state draws nothing. Otherwise index 0 is read as an int and index 1 as
            // a boolean, both passed to pressAt with the action's point.
            if (pointAttr != null) {
                tab.pressAt(((PointAction) action).getPoint(), (int) pointAttr[0], (boolean) pointAttr[1]);
            }
        } else {
            // Any action that is not a point action clears the panel's device view before it runs.
            resetTab();
        }
    }

    private void resetTab() {
        tab.disposeDeviceView();
    }
    
}
