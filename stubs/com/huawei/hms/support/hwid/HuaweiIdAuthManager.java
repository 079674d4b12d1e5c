// Stand-in for HMS's HuaweiIdAuthManager (com.huawei.hms.support.hwid), which is not served here; it signs nobody in unless a test signs one in.
package com.huawei.hms.support.hwid;

import android.content.Context;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    /** The HUAWEI ID signed in on this device; null (nobody) unless a test sets it. */
    private static AuthHuaweiId signedIn;

    /**
     * Ignores params, which in HMS choose what sign-in requests.
     */
    public static HuaweiIdAuthService getService(Context context, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService(context);
    }

    /** Tests only: signs this HUAWEI ID in on the device (null signs it out again). */
    public static void signInForTest(AuthHuaweiId id) {
        signedIn = id;
    }

    /** The HUAWEI ID signed in on this device, or null. */
    public static AuthHuaweiId signedIn() {
        return signedIn;
    }
}
