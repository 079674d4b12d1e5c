/*
 * Builds the GetCloudSecurityTokens request. The constructor passes the operation name and request
 * id to BaseRequest, then wraps the single Request it is given in the body list. verifyParameters
 * always accepts, so a null Request or unset fields go out unchecked. Callers fill device_id,
 * chan_no, cur_time and num through the nested setters before building.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetCloudSecurityTokensRequest extends BaseRequest {

    List<Request> body;

    public GetCloudSecurityTokensRequest(int requestId, Request deviceTokens) {
        super("GetCloudSecurityTokens", requestId);
        // The body is a list even though this constructor adds exactly one entry.
        body = new ArrayList<>();
        body.add(deviceTokens);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public static class Request {
        String device_id;
        int chan_no;
        long cur_time;
        int num;

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setChan_no(int chan_no) {
            this.chan_no = chan_no;
        }

        public void setCur_time(long cur_time) {
            this.cur_time = cur_time;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
