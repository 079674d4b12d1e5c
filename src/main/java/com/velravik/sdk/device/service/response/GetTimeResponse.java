/*
 * Bean for a device command reply holding a long time value and a time zone string.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetTimeResponse extends BaseCmdResponse {
    long now_time;
    /**
     * Kept as given text; toString quotes it, so unset shows as 'null'.
     */
    String time_zone;

    public long getNow_time() {
        return now_time;
    }

    public void setNow_time(long now_time) {
        this.now_time = now_time;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    @Override
    public String toString() {
        return "GetTimeResponse{" +
                "now_time=" + now_time +
                ", time_zone='" + time_zone + '\'' +
                '}';
    }
}
