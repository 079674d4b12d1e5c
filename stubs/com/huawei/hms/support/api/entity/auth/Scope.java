// Stand-in for HMS's Scope (com.huawei.hms.support.api.entity.auth), which is not served here.
package com.huawei.hms.support.api.entity.auth;

/**
 * A permission asked for at sign-in, named by its URI.
 */
public class Scope {
    private final String mScopeUri;

    public Scope(String scopeUri) {
        mScopeUri = scopeUri;
    }

    @Override
    public String toString() {
        return mScopeUri;
    }
}
