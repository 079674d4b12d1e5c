/*
 * Builds a V5 "SetSuspend" request naming one device and the numeric suspend level taken from the
 * SuspendLevel value.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.device.SuspendLevel;

public class SetSuspendRequest extends V5BaseRequest {

    public Body body;

    public SetSuspendRequest(int requestId, String deviceId, SuspendLevel suspendLevel) {
        super("SetSuspend", requestId);
        body = new Body();
        body.device_id = deviceId;
        // suspendLevel must not be null, because getLevel() is called on it here and a null would
        // throw NullPointerException during construction.
        body.suspend_level = suspendLevel.getLevel();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        String device_id;
        int suspend_level;
    }
}
