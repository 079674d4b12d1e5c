/*
 * Command request carrying a channel number and a byte array payload, which is the only value
 * checkNull requires.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;
import java.util.Arrays;

public class SendExtendDataRequest extends BaseCmdRequest {
    int ch_no;
    byte[] data;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * The array is stored and returned by reference, so changes the caller makes to it after
     * setData show up in this request.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean checkNull() {
        return data == null;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the byte values in decimal, for example [1, -2], or null when no
        // data is set.
        return "SendExtendDataRequest{" +
                "ch_no=" + ch_no +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
