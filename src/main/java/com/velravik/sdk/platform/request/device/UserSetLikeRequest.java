package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.device.CollectionType;

/**
 * 收藏设备请求。
 *
 */
public class UserSetLikeRequest extends V3BaseRequest {

    /**
     * Instantiates a new User set like request.
     *
     * @param sn         the request sn
     * @param devId  the device sn
     * @param activeType the collection type
     */
    public UserSetLikeRequest(int sn, String devId, CollectionType activeType) {
        // Builds a "UserSetLike" body. The collection type is sent as its number, so a null
        // CollectionType throws NullPointerException.
        super("UserSetLike", sn);
        body = new Body();
        body.device_id = devId;
        body.active = activeType.getNum();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public Body body;

    private class Body {
        public String device_id;
        public int active;
    }
}
