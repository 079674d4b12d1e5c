/*
 * Builds an "AppDidUpdate" request on the V5 base that sends a list of string maps as push_args.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;
import java.util.Map;

public class ReportPushMetaDataRequest extends V5BaseRequest {
    public Body body;

    public ReportPushMetaDataRequest(int requestId, List<Map<String, String>> pushMetaDataList) {
        super("AppDidUpdate", requestId);
        this.body = new Body();
        // app_type is fixed at 2 for every request built here.
        this.body.app_type = 2;
        this.body.push_args = pushMetaDataList;

    }

    class Body{
        int app_type;
        List<Map<String, String>> push_args;
    }
}
