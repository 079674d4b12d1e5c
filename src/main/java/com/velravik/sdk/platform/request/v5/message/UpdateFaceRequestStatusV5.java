/*
 * Builds a "HQfrsUpdateFaceRStatus" request for one device with a raw int status stored unchecked;
 * verifyParameters accepts every instance.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UpdateFaceRequestStatusV5 extends V5BaseRequest {

    public Body body;

    public UpdateFaceRequestStatusV5(int requestId, String devId, int status) {
        super("HQfrsUpdateFaceRStatus", requestId);
        body = new Body();
        body.device_id = devId;
        body.facer_status = status;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        String device_id;
        int facer_status;
    }
}
