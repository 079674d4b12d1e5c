// Stand-in for HMS's HuaweiIdAuthService (com.huawei.hms.support.hwid.service), which is not served here; it signs nobody in unless a test signs one in.
package com.huawei.hms.support.hwid.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.SignInActivity;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * HUAWEI ID sign-in. Silent sign-in answers with the HUAWEI ID signed in on the device
 * (HuaweiIdAuthManager.signedIn), else fails; the sign-in page is SignInActivity.
 */
public class HuaweiIdAuthService {
    private final Context mContext;

    public HuaweiIdAuthService(Context context) {
        mContext = context;
    }

    public Task<AuthHuaweiId> silentSignIn() {
        AuthHuaweiId id = HuaweiIdAuthManager.signedIn();
        return id != null ? Task.forResult(id) : Task.forException(new ApiException(SignInActivity.STATUS_NO_SERVICE, "no HUAWEI ID service on this host"));
    }

    public Intent getSignInIntent() {
        return new Intent(mContext, SignInActivity.class);
    }
}
