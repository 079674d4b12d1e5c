/*
 * Singleton over GlobalPrefs that holds two flags, privacy consent and first use. Each is stored
 * as an int that reads as -1 while absent and is written as 1 when set.
 */
package com.hw.velravik.camera.preference;

import base.module.BaseApplication;

public class AppConfig {
    private static final String AGREED_PRIVACY = "AGREED_PRIVACY";

    private static final String FIRST_USE = "FIRST_USE";

    private static volatile AppConfig mInstance;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (mInstance == null) {
            synchronized (AppConfig.class) {
                if (mInstance == null) {
                    mInstance = new AppConfig();
                }
            }
        }
        return mInstance;
    }

    public boolean isAgreedPrivacy() {
        // Any stored value other than -1 counts as agreed, not only 1.
        return GlobalPrefs.getPreferences(BaseApplication.mContext).getInt(AGREED_PRIVACY, -1) != -1;
    }

    public void agreddPrivacy() {
        GlobalPrefs.getPreferences(BaseApplication.mContext).putInt(AGREED_PRIVACY, 1);
    }

    public boolean isFirstUse() {
        // Returns true only while no value is stored, and stays true until firstUsed() writes 1.
        return GlobalPrefs.getPreferences(BaseApplication.mContext).getInt(FIRST_USE, -1) == -1;
    }

    public void firstUsed() {
        GlobalPrefs.getPreferences(BaseApplication.mContext).putInt(FIRST_USE, 1);
    }
}
