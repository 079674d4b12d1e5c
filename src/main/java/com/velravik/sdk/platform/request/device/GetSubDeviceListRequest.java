package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Get子设备列表请求
 *
 */
public class GetSubDeviceListRequest extends V5BaseRequest {

    /**
     * Instantiates a new Get sub device list request.
     *
     * @param request_id the request id
     * @param pDevId     the hub device id
     */
    public GetSubDeviceListRequest(int request_id, String pDevId) {
        // Asks for page 1 with size 65535, so one request returns the whole sub-device list of the
        // hub.
        super("HubSubDeviceList", request_id, 1, 65535);
        body = new Body();
        body.hub_id = pDevId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public  Body body;
    public class Body {
        String hub_id;
    }
}
