// Stand-in for HMS's HuaweiIdAuthParams (com.huawei.hms.support.hwid.request), which is not served here.
package com.huawei.hms.support.hwid.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a HUAWEI ID sign-in asks for: authorization code and extra scopes.
 */
public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM =
            new HuaweiIdAuthParams(false, Collections.<Scope>emptyList());

    final boolean authorizationCode;
    final List<Scope> scopes;

    HuaweiIdAuthParams(boolean authorizationCode, List<Scope> scopes) {
        this.authorizationCode = authorizationCode;
        this.scopes = Collections.unmodifiableList(new ArrayList<>(scopes));
    }
}
