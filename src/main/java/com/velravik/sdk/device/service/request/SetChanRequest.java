/*
 * Command request carrying a channel number, an int array of channels and a separately stored
 * count for that array.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;
import java.util.Arrays;

public class SetChanRequest extends BaseCmdRequest {
    int ch_no;
    int chans_count;
    int[] chans;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public int getChans_count() {
        return chans_count;
    }

    /**
     * Setting the count neither resizes nor checks chans, and setChans leaves the count alone; an
     * empty array still passes checkNull with whatever count was set.
     */
    public void setChans_count(int chans_count) {
        this.chans_count = chans_count;
    }

    public int[] getChans() {
        return chans;
    }

    public void setChans(int[] chans) {
        this.chans = chans;
    }

    @Override
    public boolean checkNull() {
        return chans == null;
    }

    @Override
    public String toString() {
        return "SetChanRequest{" +
                "ch_no=" + ch_no +
                ", chans_count=" + chans_count +
                ", chans=" + Arrays.toString(chans) +
                '}';
    }
}
