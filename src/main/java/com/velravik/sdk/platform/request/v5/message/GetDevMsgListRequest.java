/*
 * Builds a "GetDevMsgList" request for one device and message type, bounded by beginTime and
 * endTime and a total count, all stored without range checks.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

public class GetDevMsgListRequest extends V5BaseRequest {

    public Body body;

    public GetDevMsgListRequest(int requestId, String deviceId, PushMsgType type, long beginTime, long endTime, int totalNum) {
        super("GetDevMsgList", requestId);
        body = new Body();
        body.device_id = deviceId;
        // type must not be null, as its number is read here.
        body.msg_type = type.getNum();
        body.start_time = beginTime;
        body.end_time = endTime;
        body.total_num = totalNum;
    }

    private class MsgTag {
        String face_id;
    }

    private class Body {
        public String device_id;
        public int msg_type;
        public long start_time;
        public long end_time;
        public int total_num;
        /**
         * Never assigned, so it stays null for every instance; MsgTag is private and only this
         * class can create one.
         */
        public MsgTag msg_tag;


    }


}
