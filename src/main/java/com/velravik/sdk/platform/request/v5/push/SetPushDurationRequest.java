/*
 * Builds a V5 "SetPushDuration" request pairing a device id with an integer push_duration; the
 * value is stored as given, with no range check in verifyParameters.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetPushDurationRequest extends V5BaseRequest {

    public Body body;

    public SetPushDurationRequest(int requestId, String device_id, int push_duration) {
        super("SetPushDuration", requestId);
        body = new Body();
        body.device_id = device_id;
        body.push_duration = push_duration;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String device_id;
        public int push_duration;
    }
}
