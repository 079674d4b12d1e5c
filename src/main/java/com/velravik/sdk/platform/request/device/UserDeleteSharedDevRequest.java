package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 删除共享设备请求
 */
public class UserDeleteSharedDevRequest extends V3BaseRequest {



    /**
     * Instantiates a new User delete shared dev request.
     *
     * @param sn         the sn
     * @param devId the device id
     */
    public UserDeleteSharedDevRequest(int sn, String devId) {
        // Builds a "UserDeviceShareDel" body carrying only the device id of the shared device to
        // remove.
        super("UserDeviceShareDel", sn);
        body = new Body();
        body.device_id = devId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public Body body;

    class Body {
        String device_id;
    }
}
