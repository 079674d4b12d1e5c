package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.ApiType;

public class UserDeviceDelRequest extends V5BaseRequest {
    /**
     * Left at 0 when the builder reports no ApiType.
     */
    public int app_core;
    Body body;

    public UserDeviceDelRequest(int request_id, String deviceId) {
        super("UserDeviceDel", request_id);
        body = new Body();
        body.device_id = deviceId;
        // The enterprise code is read from the global Velravik builder at construction time, so the
        // SDK must be built before this request is created.
        body.core_code = Velravik.get().getBuilder().getEnterpriseCode();
        ApiType apiType = Velravik.get().getBuilder().getApiType();
        if (apiType != null) {
            app_core = apiType.getNum();
        }
    }

    class Body {
        String device_id;
        String core_code;
    }

}
