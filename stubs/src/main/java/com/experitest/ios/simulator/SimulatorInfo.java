// Stand-in for the maker's iOS simulator library: one simulator as the simulator tool lists it.
package com.experitest.ios.simulator;

public class SimulatorInfo {

	public final String name;
	public final String status;
	private final String serialNumber;

	public SimulatorInfo(String name, String serialNumber, String status) {
		this.name = name;
		this.serialNumber = serialNumber;
		this.status = status;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	@Override
	public String toString() {
		return name + " (" + serialNumber + ", " + status + ")";
	}
}
