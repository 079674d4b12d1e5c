/*
 * Builds a security token request for one device message. Unlike the other requests here, it
 * extends BaseRequest directly, and its body is a list holding a single entry.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetMsgSecurityTokensRequest extends BaseRequest {

    private static final long DEFAULT_PLAY_TIME_LEN = 30 * 1000;

    List<Request> body;

    public GetMsgSecurityTokensRequest(int request_id, String deviceId, long deviceTime, int type) {
        super("GetMsgSecurityTokens", request_id);
        Request bodyReq = new Request();
        bodyReq.device_id = deviceId;
        bodyReq.msg_time = deviceTime;
        bodyReq.type = type;
        // The playback start is set to the same value as the message time.
        bodyReq.play_start_time = deviceTime;
        // Always 30 * 1000 = 30000, whatever the type or time.
        bodyReq.play_time_len = DEFAULT_PLAY_TIME_LEN;
        body = new ArrayList<>();
        body.add(bodyReq);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Request {
        String device_id;
        long msg_time;
        /**
         * Each entry is sent with version 1; no constructor argument changes it.
         */
        int version = 1;
        int type;
        long play_start_time;
        long play_time_len;
    }
}
