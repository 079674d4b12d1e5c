/*
 * Maps the hub guard mode to and from its int code: OUT_GUARD is 0 and IN_GUARD is 1.
 */
package com.velravik.sdk.iotdevice.func.hub;

public enum GuardModel {

	OUT_GUARD(0),

	IN_GUARD(1);

	private int value ;

	GuardModel(int state){
		this.value = state;
	}


	public int getValue() {
		return value;
	}

	public static GuardModel getGuardModel(int guardModel){
		if (OUT_GUARD.value == guardModel){
			return OUT_GUARD;
		}else if (IN_GUARD.value == guardModel){
			return IN_GUARD;
		}else{
			// Any unrecognised code falls back to OUT_GUARD, so 5 yields OUT_GUARD rather than
			// null.
			return OUT_GUARD;
		}
	}
}
