/*
 * Pairs two suspend states with int levels 0 and 1.
 */
package com.velravik.sdk.platform.constant.device;

public enum SuspendLevel {
    CANCEL_SUSPEND(0),
    SUSPEND(1);

    private int level;

    SuspendLevel(int level) {
        this.level = level;
    }

    /**
     * An instance method, so it must be called on a constant; any level other than 0 or 1, such as
     * 7, falls back to CANCEL_SUSPEND rather than null.
     */
    public SuspendLevel getSuspendLevel(int level){
        if(CANCEL_SUSPEND.level == level)
            return CANCEL_SUSPEND;
        else if(SUSPEND.level == level)
            return SUSPEND;
        else
            return CANCEL_SUSPEND;
    }

    public int getLevel() {
        return level;
    }
}
