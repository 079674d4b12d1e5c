// Stand-in for HMS's AccountAuthManager (com.huawei.hms.support.account), which is not served here; it signs nobody in unless a test signs one in.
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

    /** Reads the sign-in page's answer: the signed-in account, else cancelled. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (data != null && data.hasExtra(SignInActivity.EXTRA_OPEN_ID)) {
            return Task.forResult(new AuthAccount(data.getStringExtra(SignInActivity.EXTRA_CODE),
                    data.getStringExtra(SignInActivity.EXTRA_OPEN_ID), data.getStringExtra(SignInActivity.EXTRA_NAME),
                    String.valueOf(data.getIntExtra(SignInActivity.EXTRA_AGE_RANGE_FLAG, 0))));
        }
        return Task.forException(new ApiException(SignInActivity.STATUS_CANCELLED, "sign-in cancelled"));
    }
}
