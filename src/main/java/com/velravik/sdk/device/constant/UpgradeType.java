/*
 * Pairs upgrade sources with codes, LOCAL at 0 and REMOTE at 1, without a reverse lookup.
 */
package com.velravik.sdk.device.constant;

public enum UpgradeType {

    LOCAL(0),
    REMOTE(1);

    private final int intVal;

    UpgradeType(int intVal) {
        this.intVal = intVal;
    }

    public int getIntVal() {
        return intVal;
    }
}
