/*
 * Builds a GetSharedPermission request whose body pairs an integer type chosen by the caller with
 * a list of device ids; neither the type's range nor the list is checked.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetSharedPermissionRequest extends V5BaseRequest {

    Body body;

    class Body {
        int type ;
        List<String> device_ids;
    }

    public GetSharedPermissionRequest(int requestId , int getType , List<String> deviceIds) {
        super("GetSharedPermission", requestId);
        this.body = new Body();
        body.type = getType ;
        body.device_ids = deviceIds;
    }
}
