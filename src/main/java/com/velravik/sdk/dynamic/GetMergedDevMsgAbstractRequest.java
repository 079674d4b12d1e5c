/*
 * Request whose constructor fills a Body from its arguments, giving the serialized request a body
 * object under a fixed command name.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for up to totalNum merged message groups of one device, before endTime.
 */
public class GetMergedDevMsgAbstractRequest extends V5BaseRequest {
    public Body body;

    /**
     * Copies every argument straight into body without checking it; a null deviceId or a zero
     * totalNum goes out as given.
     */
    public GetMergedDevMsgAbstractRequest(int requestId, String deviceId, int msgType, long endTime, int totalNum) {
        super("GetMergedDevMsgAbstract", requestId);
        body = new Body();
        body.device_id = deviceId;
        body.msg_type = msgType;
        body.end_time = endTime;
        body.total_num = totalNum;
    }

    /**
     * Always passes, so no argument is ever rejected before sending.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String device_id;
        public int msg_type;
        public long end_time;
        public int total_num;
    }
}
