// Stand-in for HMS's AccountAuthService (com.huawei.hms.support.account.service), which is not served here.
package com.huawei.hms.support.account.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.support.account.SignInActivity;
import com.huawei.hms.support.account.request.AccountAuthParams;

/**
 * Sign-in with the given params; its page is SignInActivity, which signs nobody in unless a test
 * signed a HUAWEI ID in.
 */
public class AccountAuthService {
    private final Context mContext;

    /**
     * Params ignored; in HMS they shape the request.
     */
    public AccountAuthService(Context context, AccountAuthParams params) {
        mContext = context;
    }

    public Intent getSignInIntent() {
        return new Intent(mContext, SignInActivity.class);
    }
}
