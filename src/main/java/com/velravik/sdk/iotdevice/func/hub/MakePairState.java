/*
 * Maps the hub pairing command to its int code, START as 1 and STOP as 2; an unknown code yields
 * null, so callers must check.
 */
package com.velravik.sdk.iotdevice.func.hub;

public enum MakePairState {

	START(1),

	STOP(2);

	private int state;

	MakePairState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public static MakePairState getMakePairState(int makePairState) {
		if (makePairState == START.state) {
			return START;
		} else if (makePairState == STOP.state) {
			return STOP;
		} else {
			return null;
		}
	}
}
