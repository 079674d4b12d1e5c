/*
 * Caches one process-wide flag: checkAutoPay sends the request without waiting, and
 * isSupportAutoPay returns whatever the last reply set.
 */
package com.velravik.sdk.cloud.v5;

import rx.functions.Action1;

/**
 * Asks the platform after sign-in whether the user's cloud service can renew itself.
 */
public class AutoPayHelper {
    private static final int REQUEST_ID = 1;
    /**
     * volatile so that a write from the subscriber's thread is seen by readers on other threads.
     */
    private static volatile boolean sSupportAutoPay;

    public static void checkAutoPay() {
        CloudService.getInstance().checkSupportAutoPay(REQUEST_ID).subscribe(new Action1<AutoPaySupportResult>() {
            @Override
            public void call(AutoPaySupportResult result) {
                sSupportAutoPay = result.isSupport();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request clears the flag rather than keeping an earlier true.
                sSupportAutoPay = false;
            }
        });
    }

    public static boolean isSupportAutoPay() {
        return sSupportAutoPay;
    }
}
