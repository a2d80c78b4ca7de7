// Stand-in for the maker's native UI API library: one method of a native UI element, and the script that calls it.
package com.experitest.nativeuiapi;

import com.experitest.device.DeviceType;

public class UiElementMethod {

	private final String mn;
	private final String[] parameterTypes;

	public UiElementMethod(String mn, String... parameterTypes) {
		this.mn = mn;
		this.parameterTypes = parameterTypes;
	}

	/** The method name. */
	public String getMn() {
		return mn;
	}

	/**
	 * The call in the device's script language, one placeholder per parameter: Objective-C message
	 * syntax for iOS devices, Java call syntax for the others.
	 */
	public String getCallScript(DeviceType type) {
		StringBuilder sb = new StringBuilder();
		if (type != null && type.isIos()) {
			sb.append('[').append("view ").append(mn);
			for (int i = 0; i < parameterTypes.length; i++) {
				sb.append(i == 0 ? ":" : " arg" + i + ":").append('(').append(parameterTypes[i]).append(")arg").append(i);
			}
			return sb.append(']').toString();
		}
		sb.append("view.").append(mn).append('(');
		for (int i = 0; i < parameterTypes.length; i++) {
			sb.append(i == 0 ? "" : ", ").append('(').append(parameterTypes[i]).append(") arg").append(i);
		}
		return sb.append(')').toString();
	}

	@Override
	public String toString() {
		return mn + "(" + String.join(", ", parameterTypes) + ")";
	}
}
