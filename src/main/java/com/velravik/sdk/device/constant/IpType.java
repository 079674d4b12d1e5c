/*
 * Converts IP assignment codes: 0 gives MANUAL, 1 gives DHCP, and any other value returns null.
 */
package com.velravik.sdk.device.constant;

public enum IpType {

	MANUAL(0), DHCP(1);

	private final int num;

	IpType(int value) {
		this.num = value;
	}

	public int intVal() {
		return num;
	}

	public static IpType getIpType(int value) {
		if (value == MANUAL.num) {
			return MANUAL;
		}

		if (value == DHCP.num) {
			return DHCP;
		}

		return null;
	}
}
