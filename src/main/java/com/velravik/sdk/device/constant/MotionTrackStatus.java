/*
 * Converts a motion tracking switch code to CLOSE or OPEN; any code other than 1 resolves to
 * CLOSE, so the lookup never returns null.
 */
package com.velravik.sdk.device.constant;

public enum MotionTrackStatus {

	CLOSE(0), OPEN(1);

    private int status;

    MotionTrackStatus(int status) {
        this.status = status;
    }

    public static MotionTrackStatus getMotionTrackStatus(int value) {
        if (value == CLOSE.status) {
            return CLOSE;
        }
        if (value == OPEN.status) {
            return OPEN;
        }

        return CLOSE;
    }

    public int getValue() {
        return this.status;
    }

}
