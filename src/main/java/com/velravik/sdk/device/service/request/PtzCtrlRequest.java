/*
 * Command request that pairs a channel number with a PTZ code; the only check it adds is that the
 * code has been set.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class PtzCtrlRequest extends BaseCmdRequest {
    int ch_no;
    PTZ code;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public PTZ getCode() {
        return code;
    }

    public void setCode(PTZ code) {
        this.code = code;
    }

    /**
     * True while code is unset; ch_no is a primitive that defaults to 0, so it can never trip this
     * check.
     */
    @Override
    public boolean checkNull() {
        return code == null;
    }

    @Override
    public String toString() {
        return "PtzCtrlRequest{" +
                "ch_no=" + ch_no +
                ", code=" + code +
                '}';
    }
}
