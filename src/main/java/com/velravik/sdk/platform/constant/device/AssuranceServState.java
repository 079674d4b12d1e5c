package com.velravik.sdk.platform.constant.device;

/**
 * State of a device's assurance service.
 */
public enum AssuranceServState {
    NOT_OPEN(0),
    IN_SERVICE(1),
    EXPIRED(2);

    private int num;

    AssuranceServState(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Any number other than 1 or 2 reads as NOT_OPEN.
     */
    public static AssuranceServState getAssuranceServState(int num) {
        // Matches on num, not on ordinal, so reordering the constants keeps the mapping.
        for (AssuranceServState state : values()) {
            if (state.num == num) {
                return state;
            }
        }
        // Unknown numbers never throw, so a bad value can't fail the caller.
        return NOT_OPEN;
    }
}
