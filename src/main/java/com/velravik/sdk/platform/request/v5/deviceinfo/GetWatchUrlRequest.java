/*
 * Builds a GetWatchUrl request for one device; the body is created at field initialization, and
 * the single live type is wrapped in a one-element url_type array, so 2 becomes [2].
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetWatchUrlRequest extends V5BaseRequest {

    private Body body = new Body();

    class Body {
        String device_id;
        int[] url_type ;
    }

    public GetWatchUrlRequest(int request_id, String device_id, int liveType) {
        super("GetWatchUrl", request_id);
        body.device_id = device_id ;
        body.url_type = new int[]{liveType};
    }

}
