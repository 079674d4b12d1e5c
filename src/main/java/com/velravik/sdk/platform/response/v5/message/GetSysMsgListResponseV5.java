/*
 * Reads the reply to GetSysMsgListRequestV5 as a list of system messages whose msg_body stays an
 * undecoded Gson JsonElement. The static nested classes below are the target shapes for that
 * second decode, for example through Gson's fromJson with a JsonElement and a class. The mapping
 * from msg_type to shape is not made in this file.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.google.gson.JsonElement;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgListRequestV5;
import java.util.List;

public class GetSysMsgListResponseV5 extends BaseResponse<GetSysMsgListRequestV5> {
    public List<Body> body;

    @Override
    public Class<GetSysMsgListRequestV5> getRelateRequestClass() {
        return GetSysMsgListRequestV5.class;
    }

    /**
     * Inner class, also reused as last_msg by GetSysMsgAbstractResponseV5.
     */
    public class Body {
        public String msg_id;
        public int msg_type;
        public long create_time;
        public int is_read;
        public int status;
        /**
         * A JSON string, decoded again by its message type.
         */
        public JsonElement msg_body;
    }

    /**
     * Static, so it can be decoded on its own without a list instance; holds device, sender and
     * receiver details plus an int action.
     */
    public static class ShareMsgBody {
        public String device_id;
        public String device_name;
        public String sender_id;
        public String sender_name;
        public String receiver_name;
        public int action;
    }

    /**
     * Payment shape; money, pay_day and card_number stay strings exactly as received.
     */
    public static class PayMsgBody {
        public String plan_name;
        public String device_name;
        public int trial_duration;
        public String trial_duration_unit;
        public String pay_day;
        public String card_number;
        public String money;
        public String pay_method;
    }

    /**
     * Shorter shape holding only the trial duration, plan and device names.
     */
    public static class CloudExpireMsgBody {
        public int trial_duration;
        public String plan_name;
        public String device_name;
    }
}
