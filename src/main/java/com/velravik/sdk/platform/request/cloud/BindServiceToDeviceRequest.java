/*
 * Builds a request that applies an action to a service on one device channel. The constructor
 * copies the arguments into a nested Body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.ActionState;

public class BindServiceToDeviceRequest extends V3BaseRequest {

    public Body body;

    public BindServiceToDeviceRequest(int reqId, ActionState action, String deviceId, int chanNo, String id) {
        super("BindServiceToDevice", reqId);
        body = new Body();
        // The enum is stored as its numeric code; a null action throws NullPointerException here.
        body.action = action.getNum();
        body.device_id = deviceId;
        body.chan_no = chanNo;
        body.id = id;
    }

    @Override
    public boolean verifyParameters() {
        // Always true, so the wrapper never rejects this request.
        return true;
    }

    private class Body {
        public int action;
        public String device_id;
        public int chan_no;
        public String id;
    }
}
