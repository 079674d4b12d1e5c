/*
 * Builds a V3 "ObjectDel" request whose body holds the given object ids; verifyParameters always
 * returns true, so null or empty lists are accepted.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.List;

public class ObjectDelRequest extends V3BaseRequest {

    public Body body;

    public ObjectDelRequest(int requestId, List<String> objectIds) {
        super("ObjectDel", requestId);
        body = new Body();
        body.object_ids = objectIds;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        List<String> object_ids;
    }
}
