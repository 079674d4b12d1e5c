package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * v5请求 获取测速数据。
 *
 */
public class GetSpeedMeasurerInfoRequest extends V5BaseRequest {

    /**
     * Instantiates a new Get speed measurer info request.
     *
     * @param request_id the request id
     * @param devIds     the device ids
     */
    public GetSpeedMeasurerInfoRequest(int request_id, List<String> devIds) {
        // The body set here replaces the one made by the field initializer. The device id list is
        // held by reference.
        super("GetSpeedMeasurerInfo", request_id);
        body = new Body();
        body.device_ids = devIds;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public Body body = new Body();
    private class Body{
        public List<String> device_ids;
    }
}
