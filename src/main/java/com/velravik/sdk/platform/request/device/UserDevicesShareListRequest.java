package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.List;

/**
 * 获取受邀设备列表的请求。
 *
 */
public class UserDevicesShareListRequest extends V3BaseRequest {
    @Override
    public boolean verifyParameters() {
        return true;
    }

    /**
     * Instantiates a new User devices share list request.
     * @param sn       请求序列号
     * @param devIdList the device list
     */
    public UserDevicesShareListRequest(int sn, List<String> devIdList,int page ,int size) {
        // Builds a "UserDevicesShareList" body. page and size are forwarded to the base request,
        // and the id list is held by reference.
        super("UserDevicesShareList", sn,page,size);
        body = new Body();
        body.device_ids = devIdList;
    }

    public Body body;

    private class Body {
        public List<String> device_ids;
    }
}
