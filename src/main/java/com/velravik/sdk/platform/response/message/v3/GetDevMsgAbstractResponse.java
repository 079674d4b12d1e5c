/*
 * Holds the result of GetDevMsgAbstractRequestV3 as a list of per-device Body entries, each with
 * an unread_count and a last_msg record. The class name lacks the V3 suffix its request carries.
 */
package com.velravik.sdk.platform.response.message.v3;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.message.v3.GetDevMsgAbstractRequestV3;
import java.util.List;

public class GetDevMsgAbstractResponse extends BaseResponse<GetDevMsgAbstractRequestV3> {
    public List<Body> body;

    @Override
    public Class<GetDevMsgAbstractRequestV3> getRelateRequestClass() {
        return GetDevMsgAbstractRequestV3.class;
    }

    /**
     * Inner, non-static class; unread_count reads 0 when unset and last_msg stays null, so check
     * it before reading fields.
     */
    public class Body {
        public String device_id;
        public int unread_count;
        public MsgInfo last_msg;
    }

    /**
     * Same fields as the message Body in GetDevMsgListResponseV3 except chan_no; time values are
     * longs and unset strings stay null.
     */
    public class MsgInfo {
        public int msg_id;
        public String push_id;
        public String device_id;
        public String reporter_name;
        public String reporter_like_name;
        public String reporter_remark;
        public int state;
        public int msg_type;
        public String msg_title;
        public String msg_body;
        public int att_flag;
        public String att_type;
        public String att_path;
        public int record_flag;
        public long start_time;
        public long time_len;
        public int save_site;
        public String save_path;
        public long create_time;
        public long alarm_time;
        public int alarm_level;
        public String alarm_raw_deviceid;
    }
}
