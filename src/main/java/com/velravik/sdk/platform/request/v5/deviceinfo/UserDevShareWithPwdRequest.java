/*
 * Builds a "UserDevShareWithPwd" request that names a device, a share password, a user name and an
 * action number, and turns each SharePermission into its number.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.v5.SharePermission;

import java.util.ArrayList;
import java.util.List;

public class UserDevShareWithPwdRequest extends V5BaseRequest {


    Body body;

    public UserDevShareWithPwdRequest(int request_id, String devId, String password
            , String userName, int action, List<SharePermission> permissions) {
        super("UserDevShareWithPwd", request_id);
        body = new Body();
        body.device_id = devId;
        body.share_pwd = password;
        body.user_name = userName;
        body.action = action;

        // share_type always starts as an empty list, so a null permissions argument yields an
        // empty list rather than null, and duplicates are kept in order, e.g. [A, A] gives two
        // equal entries.
        body.share_type = new ArrayList<>();
        if (permissions != null) {
            for (SharePermission sharePermission : permissions) {
                body.share_type.add(sharePermission.getNum(sharePermission));
            }
        }

    }


    class Body {

        String device_id;
        String share_pwd;
        String user_name;
        /**
         * Stays 1 for every instance, since no constructor argument sets it.
         */
        int need_confirm = 1;
        int action;
        List<Integer> share_type;

    }
}
