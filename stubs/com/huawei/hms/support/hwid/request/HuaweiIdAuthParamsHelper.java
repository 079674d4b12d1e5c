// Stand-in for HMS's HuaweiIdAuthParamsHelper (com.huawei.hms.support.hwid.request), which is not served here.
package com.huawei.hms.support.hwid.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds HuaweiIdAuthParams starting from given ones.
 */
public class HuaweiIdAuthParamsHelper {
    private boolean mAuthorizationCode;
    private final List<Scope> mScopes = new ArrayList<>();

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        mAuthorizationCode = params.authorizationCode;
        mScopes.addAll(params.scopes);
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        mAuthorizationCode = true;
        return this;
    }

    public HuaweiIdAuthParamsHelper setScopeList(List<Scope> scopes) {
        mScopes.addAll(scopes);
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(mAuthorizationCode, mScopes);
    }
}
