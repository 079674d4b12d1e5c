// Stand-in for HMS's AccountAuthParamsHelper (com.huawei.hms.support.account.request), which is not served here.
package com.huawei.hms.support.account.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds AccountAuthParams starting from given ones.
 */
public class AccountAuthParamsHelper {
    private boolean mIdToken;
    private boolean mAccessToken;
    private boolean mAuthorizationCode;
    private final List<Scope> mScopes = new ArrayList<>();

    public AccountAuthParamsHelper(AccountAuthParams params) {
        mIdToken = params.idToken;
        mAccessToken = params.accessToken;
        mAuthorizationCode = params.authorizationCode;
        mScopes.addAll(params.scopes);
    }

    public AccountAuthParamsHelper setIdToken() {
        mIdToken = true;
        return this;
    }

    public AccountAuthParamsHelper setAccessToken() {
        mAccessToken = true;
        return this;
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        mAuthorizationCode = true;
        return this;
    }

    public AccountAuthParamsHelper setScopeList(List<Scope> scopes) {
        mScopes.addAll(scopes);
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(mIdToken, mAccessToken, mAuthorizationCode, mScopes);
    }
}
