/*
 * Command request that carries a channel number and a long timestamp, with plain accessors and a
 * toString that prints both; it adds no checkNull override, so nothing here validates either
 * value.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class PlayRecordRequest extends BaseCmdRequest {
    int ch_no;
    long time_stamp;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    @Override
    public String toString() {
        return "PlayRecordRequest{" +
                "ch_no=" + ch_no +
                ", time_stamp=" + time_stamp +
                '}';
    }
}
