/*
 * Creates the single AppService lazily with double-checked locking: the volatile field lets other
 * threads see only a fully built instance, and the lock stops two threads from each creating one.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.platform.base.ModuleService;

/**
 * 应用相关的业务类.
 */
public class AppService extends ModuleService {
    private static volatile AppService mService;

    private AppService() {
    }

    public static AppService getService() {
        if (mService == null) {
            synchronized (AppService.class) {
                if (mService == null) {
                    mService = new AppService();
                }
            }
        }
        return mService;
    }
}
