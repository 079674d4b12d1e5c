package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 编辑设备请求。
 *
 */
public class UserDeviceEditRequest extends V3BaseRequest {


    /**
     * Instantiates a new User dev edit request.
     *
     * @param sn           the sn
     * @param deviceId the device serial number
     * @param likeName     the like name
     * @param token        the third party token
     */
    public UserDeviceEditRequest(int sn, String deviceId, String likeName, String token) {
        // Builds a "UserDeviceEdit" body carrying the new like_name and a third-party token along
        // with the device id.
        super("UserDeviceEdit", sn);
        body = new Body();
        body.like_name = likeName;
        body.device_id = deviceId;
        body.third_token = token;
    }
    @Override
    public boolean verifyParameters() {
        return true;
    }

    public Body body;

    private class Body{
        public String device_id;
        public String like_name;
        public String third_token;
    }
}
