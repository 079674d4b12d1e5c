/*
 * Builds a "UserDeviceAdd" request that carries a device id, nickname, location, core code and
 * subscription number in one body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.device.SubscripType;

public class UserDeviceAddRequest extends V5BaseRequest {

    Body body;

    public UserDeviceAddRequest(int request_id, String deviceId, String nickname, String location
            , String coreCode, SubscripType subscripType) {
        super("UserDeviceAdd", request_id);
        body = new Body();
        body.device_id = deviceId;
        body.like_name = nickname;
        body.location = location;
        body.core_code = coreCode;
        // subscripType must not be null, since getValue() is called on it here; the nickname
        // argument is the one stored as like_name.
        body.subscription = subscripType.getValue();
    }

    class Body {
        String device_id;
        String like_name;
        int subscription;
        String core_code;
        String location;
    }

}
