/*
 * Bean for a device command reply holding three ints through getters and setters; each is zero
 * until set, and toString prints all three as name=value pairs.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetCruiseConfResponse extends BaseCmdResponse {
    int mode;
    int status;
    /**
     * A raw int; no unit or range is enforced here.
     */
    int stay_duration;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStay_duration() {
        return stay_duration;
    }

    public void setStay_duration(int stay_duration) {
        this.stay_duration = stay_duration;
    }

    @Override
    public String toString() {
        return "GetCruiseConfResponse{" +
                "mode=" + mode +
                ", status=" + status +
                ", stay_duration=" + stay_duration +
                '}';
    }
}
