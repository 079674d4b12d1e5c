package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * @Description 取消同步到华为请求
 */
public class CancelSyncDevToHilinkRequest extends V5BaseRequest {


    /**
     * Instantiates a new Cancel sync dev to hilink request.
     *
     * @param request_id the request id
     */
    public CancelSyncDevToHilinkRequest(int request_id, String device_id) {
        // Page and size are fixed at 0. body is created by its field initializer, which runs
        // before this assignment.
        super("CanCelSyncDevToHilink", request_id, 0, 0);
        body.device_id = device_id;
    }


    private Body body = new Body();

    class Body {
        String device_id;
    }

}
