package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 删除设备请求。
 *
 */
public class UserDeviceDelRequest extends V3BaseRequest {

    /**
     * Instantiates a new User delete dev request.
     *
     * @param requestSn the request serial number
     * @param deviceId  the device serial number
     */
    public UserDeviceDelRequest(int requestSn, String deviceId) {
        // Builds a "UserDeviceDel" body for the given device id. No other field is sent.
        super("UserDeviceDel", requestSn);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }


    public Body body;

    private class Body {
        public String device_id;
    }
}
