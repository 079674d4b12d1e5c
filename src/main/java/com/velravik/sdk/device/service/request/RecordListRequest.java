/*
 * Command request holding a channel number, get_type, get_num and last_time, all primitives with
 * plain getters and setters that store and return values unchanged.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class RecordListRequest extends BaseCmdRequest {
    int ch_no;
    int get_type;
    int get_num;
    long last_time;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public int getGet_type() {
        return get_type;
    }

    public void setGet_type(int get_type) {
        this.get_type = get_type;
    }

    public int getGet_num() {
        return get_num;
    }

    public void setGet_num(int get_num) {
        this.get_num = get_num;
    }

    public long getLast_time() {
        return last_time;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    /**
     * No checkNull override here: every field is a primitive with a default of 0 or 0L, so an
     * unset request still prints and carries zeros rather than nulls.
     */
    @Override
    public String toString() {
        return "RecordListRequest{" +
                "ch_no=" + ch_no +
                ", get_type=" + get_type +
                ", get_num=" + get_num +
                ", last_time=" + last_time +
                '}';
    }
}
