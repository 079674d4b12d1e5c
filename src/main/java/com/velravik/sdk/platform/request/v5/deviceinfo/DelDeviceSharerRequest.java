/*
 * Builds a DelDeviceSharer request naming the user to remove; the body's phone_code is fixed to
 * "86" and cannot be set by callers.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class DelDeviceSharerRequest extends V5BaseRequest {
    Body body;

    public DelDeviceSharerRequest(int request_id , String user_name){
        super("DelDeviceSharer", request_id);
        this.body = new Body();
        body.user_name = user_name ;
    }

    class Body{
        String phone_code = "86" ;
        String user_name ;
    }
}
