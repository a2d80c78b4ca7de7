// Stand-in for the maker's device actions: one link of a chain of actions done as one gesture (a drag, typed text, a button press).
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

import java.util.ArrayList;

public abstract class ChainedAction extends DeviceAction {

	private final ArrayList<ChainedAction> chain;

	/** Adds the action to the end of the chain; a null chain starts a new one. */
	protected ChainedAction(Device device, ActionType type, ArrayList<ChainedAction> chain) {
		super(device, type);
		this.chain = chain == null ? new ArrayList<ChainedAction>() : chain;
		this.chain.add(this);
	}

	public boolean isChainStart() {
		return chain.get(0) == this;
	}

	/** The whole chain, first link first. */
	public ArrayList<ChainedAction> getChain() {
		return chain;
	}
}
