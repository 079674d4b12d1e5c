/*
 * Holds a channel number, a start and end time and an interval for a record-period query; all four
 * are fixed at construction and can be changed later through setters.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class GetRecordPeriodRequest extends BaseCmdRequest {
    int ch_no;
    long start_time;
    long end_time;
    long interval;

    /**
     * The only constructor takes all four values, so no instance exists without them; it does not
     * check their order or sign.
     */
    public GetRecordPeriodRequest(int ch_no, long start_time, long end_time, long interval) {
        this.ch_no = ch_no;
        this.start_time = start_time;
        this.end_time = end_time;
        this.interval = interval;
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Prints every field in declaration order; for example, new GetRecordPeriodRequest(0, 100L,
     * 200L, 10L) prints GetRecordPeriodRequest{ch_no=0, start_time=100, end_time=200,
     * interval=10}.
     */
    @Override
    public String toString() {
        return "GetRecordPeriodRequest{" +
                "ch_no=" + ch_no +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", interval=" + interval +
                '}';
    }
}
