/*
 * Maps online status codes to constants: 0 is offline, 1 online, 3 suspended and 4 sleeping.
 */
package com.velravik.sdk.platform.constant.device;

public enum OnlineType {
    OFFLINE(0), ONLINE(1), OTHER(2), SUSPEND(3),SLEEP(4);
    private int num;

    OnlineType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * OTHER holds code 2, but it is also the result for every unmatched code. So 2 and unknown
     * codes such as 9 map alike, and the lookup never returns null.
     */
    public static OnlineType getOnlineType(int num) {
        if (OnlineType.ONLINE.num == num) {
            return OnlineType.ONLINE;
        } else if (OnlineType.OFFLINE.num == num) {
            return OnlineType.OFFLINE;
        } else if (OnlineType.SUSPEND.num == num) {
            return OnlineType.SUSPEND;
        } else if (OnlineType.SLEEP.num == num) {
            return OnlineType.SLEEP;
        } else {
            return OnlineType.OTHER;
        }
    }
}
