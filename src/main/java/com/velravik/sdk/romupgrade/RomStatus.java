/*
 * Maps integer firmware status codes to named states; the codes are not contiguous, so 2 and 6
 * have no constant.
 */
package com.velravik.sdk.romupgrade;

public enum RomStatus {
    NO_NEED(0), NEED_UPGRADE(1), DOWNLOADING(3), UPGRADING(4), UPGRADE_FAILED(5), NEW_ROM_DOWNLOAD_COMPLETE(7),;

    private int status;

    RomStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Linear search over the constants: 4 returns UPGRADING and 2 returns null, so callers must
     * handle null.
     */
    public static RomStatus getStatus(int status) {
        for (RomStatus romStatus : values()) {
            if (status == romStatus.getStatus()) {
                return romStatus;
            }
        }
        return null;
    }
}
