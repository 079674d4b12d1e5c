package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * @Description 同步到华为请求
 */
public class SyncDevToHilinkRequest extends V5BaseRequest {


    /**
     * Instantiates a new Sync dev to hilink request.
     *
     * @param request_id the request id
     */
    public SyncDevToHilinkRequest(int request_id, String device_id, String third_token) {
        // Page and size are fixed at 0. body comes from its field initializer, which runs before
        // these assignments.
        super("SyncDevToHilink", request_id, 0, 0);
        body.device_id = device_id;
        body.third_token = third_token;
    }


    private Body body = new Body();

    class Body {
        String device_id;
        String third_token;
    }

}
