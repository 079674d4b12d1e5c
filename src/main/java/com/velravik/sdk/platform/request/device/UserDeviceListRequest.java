package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取用户添加设备的列表。
 *
 */
public class UserDeviceListRequest extends V5BaseRequest {



    /**
     * Instantiates a new User dev list request.
     *
     * @param sn the request serial number
     */
    public UserDeviceListRequest(int sn,int page,int size) {
        // page and size go to the base request. The body separately always asks for offset 0 and
        // size 65535.
        super("MyAllDeviceList", sn,page,size);
        body = new Body();
        body.size = 65535;
        body.offset = 0;
    }
    @Override
    public boolean verifyParameters() {
        return true;
    }

    public Body body;
    private class Body{
        public int offset;
        public int size;
    }
}
