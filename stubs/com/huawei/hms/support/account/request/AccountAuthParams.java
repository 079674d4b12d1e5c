// Stand-in for HMS's AccountAuthParams (com.huawei.hms.support.account.request), which is not served here.
package com.huawei.hms.support.account.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a sign-in asks for: ID token, access token, authorization code and extra scopes.
 */
public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM =
            new AccountAuthParams(false, false, false, Collections.<Scope>emptyList());

    final boolean idToken;
    final boolean accessToken;
    final boolean authorizationCode;
    final List<Scope> scopes;

    AccountAuthParams(boolean idToken, boolean accessToken, boolean authorizationCode, List<Scope> scopes) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
        this.scopes = Collections.unmodifiableList(new ArrayList<>(scopes));
    }
}
