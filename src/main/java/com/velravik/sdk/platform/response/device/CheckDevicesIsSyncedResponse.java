/*
 * Response to CheckDevicesIsSyncedRequest. Its body is a list of entries, each pairing a device_id
 * with an integer is_synced value.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.CheckDevicesIsSyncedRequest;

import java.util.List;

public class CheckDevicesIsSyncedResponse extends BaseResponse<CheckDevicesIsSyncedRequest> {

    /**
     * Returns the request class this response is paired with.
     */
    @Override
    public Class<CheckDevicesIsSyncedRequest> getRelateRequestClass() {
        return CheckDevicesIsSyncedRequest.class;
    }

    public List<Body> body;

    public class Body {

        public String device_id;
        public int is_synced;

    }

}
