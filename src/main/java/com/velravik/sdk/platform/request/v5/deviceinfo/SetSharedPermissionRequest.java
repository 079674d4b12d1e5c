/*
 * Builds a SetSharedPermission request naming a shared user, a shared device and a permission
 * string; the body is a public field, and all three values are stored from the caller without
 * checks.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetSharedPermissionRequest extends V5BaseRequest {

    public Body body;

    class Body {

        String shared_user;
        String shared_device;
        String permission;
    }

    public SetSharedPermissionRequest(int requestId , String sharedUserId , String sharedDevId,String permission) {
        super("SetSharedPermission", requestId);
        this.body = new Body();
        body.shared_user = sharedUserId;
        body.shared_device = sharedDevId ;
        body.permission = permission ;
    }
}
