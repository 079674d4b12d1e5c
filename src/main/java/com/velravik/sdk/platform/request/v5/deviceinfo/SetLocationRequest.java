/*
 * Builds a SetLocation request whose body holds an integer type, a guid and a location string, all
 * taken unchanged from the caller; the allowed values of type are not checked.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetLocationRequest extends V5BaseRequest {

    Body body;

    class Body {
        int type ;
        String guid;
        String location;
    }

    public SetLocationRequest(int request_id , int type , String guid , String location) {
        super("SetLocation", request_id);
        this.body = new Body();
        body.type = type;
        body.guid = guid;
        body.location = location;
    }
}
