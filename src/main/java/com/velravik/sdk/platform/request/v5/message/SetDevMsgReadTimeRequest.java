/*
 * Builds a "SetDevMsgReadTime" request from caller-filled SetTimeRead entries, each pairing a
 * device and message type with a read time.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class SetDevMsgReadTimeRequest extends V5BaseRequest{
    public Body body;

    public SetDevMsgReadTimeRequest(int request_id, List<SetTimeRead> setTimeReads) {
        super("SetDevMsgReadTime", request_id);
        body = new Body();
        body.setTimeReads = setTimeReads;
    }

    class Body {
        List<SetTimeRead> setTimeReads;
    }

    /**
     * Static so callers can create entries without an enclosing request instance; the list holding
     * them is stored by reference.
     */
    public static class SetTimeRead {
        public String device_id;
        public int msg_type;
        public long read_time;
    }

}
