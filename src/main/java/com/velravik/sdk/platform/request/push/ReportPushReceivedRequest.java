/*
 * Builds a V5 "ReportPushReceived" request from a push record: the constructor copies the record's
 * message, user, app type, platform and device fields into the public body. PushMsgTAG holds those
 * values plus an id and a reported flag, which only its own accessors read or write.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ReportPushReceivedRequest extends V5BaseRequest {

    public Body body;

    public ReportPushReceivedRequest(int requestId, PushMsgTAG pushMsgTAG) {
        super("ReportPushReceived", requestId);
        body = new Body();
        // Reading PushMsgTAG's private fields directly is legal because it is nested in this
        // class; a null pushMsgTAG throws NullPointerException here.
        body.msg_id = pushMsgTAG.msg_id;
        body.user_id = pushMsgTAG.user_id;
        body.app_type = pushMsgTAG.app_type;
        body.received_platform = pushMsgTAG.received_platform;
        body.device_id = pushMsgTAG.device_id;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String msg_id;
        public String user_id;
        public int app_type;
        public String received_platform;
        public String device_id;
    }

    /**
     * A received push message, kept in the database until its receipt has been reported.
     */
    public static class PushMsgTAG {
        private int id;
        private String msg_id;
        private String user_id;
        private int app_type;
        private String received_platform;
        private String device_id;
        private int reported;

        public PushMsgTAG() {
        }

        /**
         * id and reported are not set here, so they stay at 0.
         */
        public PushMsgTAG(String msgId, String userId, int appType, int receivedPlatform, String deviceId) {
            this.msg_id = msgId;
            this.user_id = userId;
            this.app_type = appType;
            // The platform number is stored as its decimal text, so 3 becomes "3", matching the
            // String type of received_platform in the body.
            this.received_platform = String.valueOf(receivedPlatform);
            this.device_id = deviceId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public String getReceived_platform() {
            return received_platform;
        }

        public int getReported() {
            return reported;
        }

        public void setReported(int reported) {
            this.reported = reported;
        }
    }
}
