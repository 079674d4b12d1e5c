// Stand-in for HMS's HmsInstanceId (com.huawei.hms.aaid), which is not served here; there is no push token to get.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/**
 * Push token of this app instance. With no push service on this host, getToken fails and there
 * is no token to delete.
 */
public class HmsInstanceId {
    /** No push service on this host. */
    private static final int STATUS_NO_SERVICE = -1;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(STATUS_NO_SERVICE, "no push service on this host");
    }

    public void deleteToken(String appId, String scope) throws ApiException {
    }
}
