/*
 * Builds a "HQfrsGetFaceRStatus" request for a list of device ids kept by reference;
 * verifyParameters accepts every instance, so a null list is not rejected here.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetFaceUserRequestStatusV5 extends V5BaseRequest {

    public Body body;

    public GetFaceUserRequestStatusV5(int requestId, List<String> deviceIds) {
        super("HQfrsGetFaceRStatus", requestId);
        body = new Body();
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        List<String> device_ids;
    }
}
