// Stand-in for HMS's AccountAuthManager (com.huawei.hms.support.account), which is not served here; it signs nobody in.
package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService(context, params);
    }

    /** Reads the sign-in page's answer; the stand-in page never signs anybody in. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return Task.forException(new ApiException(SignInActivity.STATUS_CANCELLED, "sign-in cancelled"));
    }
}
