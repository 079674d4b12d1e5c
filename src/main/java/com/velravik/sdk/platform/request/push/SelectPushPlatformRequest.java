/*
 * Builds a "SelectPushPlatform" request on the V5 base from a phone type, a location string and a
 * list of supported platform numbers, all stored as given without checks.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class SelectPushPlatformRequest extends V5BaseRequest {

    public Body body;

    public SelectPushPlatformRequest(int requestId, String phone_type, String location, List<Integer> supported_platform) {
        super("SelectPushPlatform", requestId);
        this.body = new Body();
        this.body.phone_type = phone_type;
        this.body.location = location;
        this.body.supported_platform = supported_platform;
    }

    /**
     * The fields are public, so callers can change the body after construction.
     */
    public class Body {
        public String phone_type;
        public String location;
        public List<Integer> supported_platform;
    }
}
