/*
 * Builds a V3 "UserDeviceShare" request holding a single share entry, first mapping the public and
 * cancel-all actions onto the private-share and cancel-share actions that the body carries.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.device.ShareActionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc  : 创建设备分享请求
 */
public class UserDeviceShareRequest extends V3BaseRequest {


    public UserDeviceShareRequest(int sn, String deviceId, ShareActionType action, String userName) {
        super("UserDeviceShare");
        //对权限种类进行分割
        if (action == ShareActionType.SET_PUBLIC_SHARE) {
            action = ShareActionType.ADD_PRIVATE_SHARE;
            userName = "xxxx";
        } else if (action == ShareActionType.CANCEL_PUBLIC_SHARE) {
            action = ShareActionType.CANCEL_SHARE;
            userName = "xxxx";
        } else if (action == ShareActionType.CANCEL_ALL_SHARE) {
            action = ShareActionType.CANCEL_SHARE;
            userName = "";
        }

        body = new Body();
        Share share = new Share();
        share.device_id = deviceId;
        share.user_name = userName;
        // The number stored is that of the remapped action, and a null action throws here.
        share.action = action.getNum();
        body.shares.add(share);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public Body body;
    private class Body {
        public List<Share> shares = new ArrayList<>();
    }

    private class Share {
        public String user_name;
        public String phone_code;
        public int action;
        public String device_id;
    }
}
