/*
 * Holds, for one device, a list of per-day flags telling whether that day has messages. The outer
 * class has getters only, so its values are meant to come from deserialized JSON. The nested
 * detail class also has setters.
 */
package com.velravik.sdk.platform.entity.v5;

import java.util.List;

/**
 * 每日消息标记: for one device, whether each day has messages (JSON of GetMsgStatusByDay).
 */
public class MsgFlagEntity {
    private String device_id;
    private List<MsgFlagDetail> device_msg;

    public String getDevice_id() {
        return device_id;
    }

    public List<MsgFlagDetail> getDevice_msg() {
        return device_msg;
    }

    public static class MsgFlagDetail {
        /**
         * The day's timestamp as a long, next to a status int. That int is the per-day message
         * flag; its value set is not defined here.
         */
        private long day_time;
        private int status;

        public long getDay_time() {
            return day_time;
        }

        public void setDay_time(long day_time) {
            this.day_time = day_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
