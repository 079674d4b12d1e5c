/*
 * Reads the reply to GetAllDeviceRecordRequest into a list of terminal records, bound to that
 * request by getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetAllDeviceRecordRequest;

import java.util.List;

public class GetAllDeviceRecordResponse extends BaseResponse<GetAllDeviceRecordRequest> {

    /**
     * The phones the account is signed in on, the latest sign-in first.
     */
    public List<Body> body;

    /**
     * Static nested class, so records can be built on their own; each gives the terminal's id,
     * name and type plus a long login_time, whose unit is not fixed here.
     */
    public static class Body {
        public String terminal_device_id;
        public String terminal_device_name;
        public String terminal_device_type;
        public long login_time;
    }

    @Override
    public Class<GetAllDeviceRecordRequest> getRelateRequestClass() {
        return GetAllDeviceRecordRequest.class;
    }
}
