package com.velravik.sdk.push.permission;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.base.AppType;

/**
 * What this terminal registers with the push service as: the client platform and the API type
 * the SDK was installed with.
 */
public class DanaPermission {
    /**
     * Volatile so the double-checked init in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile DanaPermission sInstance;

    public static DanaPermission getInstance() {
        if (sInstance == null) {
            synchronized (DanaPermission.class) {
                if (sInstance == null) {
                    sInstance = new DanaPermission();
                }
            }
        }
        return sInstance;
    }

    private DanaPermission() {
    }

    public int getAppType() {
        return AppType.ANDROID.getNum();
    }

    public int getApiType() {
        // The SDK's builder must be set before this is called.
        return Velravik.get().getBuilder().getApiType().getNum();
    }
}
