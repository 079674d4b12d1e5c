package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * @Description 查询同步状态
 */
public class CheckDevicesIsSyncedRequest extends V5BaseRequest {


    /**
     * Instantiates a new Check devices is synced request.
     *
     * @param request_id the request id
     */
    public CheckDevicesIsSyncedRequest(int request_id, List<String> device_ids) {
        // Page and size are fixed at 0. The list is stored by reference, so later changes by the
        // caller show in the body.
        super("CheckDevIsSyncedToHilink", request_id, 0, 0);
        body.device_ids = device_ids;
    }


    private Body body = new Body();

    class Body {
        List<String> device_ids;
    }

}
