package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 添加设备请求
 *
 */
public class UserDeviceAddRequest extends V5BaseRequest {

    /**
     * Instantiates a new User dev add request.
     *
     * @param sn        the sn
     * @param deviceId  设备序列号
     * @param like_name 设备的别名
     * @param core_code 核密
     * @param location  设备地点,一般为经纬度
     */
    public UserDeviceAddRequest(int sn, String deviceId, String like_name, String core_code, String location, int subscripType) {
        // app_core is taken from the global Velravik builder's API type, so the builder must be set
        // up before this is constructed.
        super("UserDeviceAdd", sn);
        body = new Body();
        body.device_id = deviceId;
        body.like_name = like_name;
        body.location = location;
        body.core_code = core_code;
        body.subscription = subscripType;
        app_core = Velravik.get().getBuilder().getApiType().getNum();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public Body body;
    public int app_core;
    private class Body{
        public String device_id;
        public String like_name;
        public String location;
        public String core_code;
        public int subscription;
    }
}
