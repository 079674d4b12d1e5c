/*
 * Bean for a device command reply holding one int mode, zero until set, with getter, setter and
 * toString.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetIcrResponse extends BaseCmdResponse {
    int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "GetIcrResponse{" +
                "mode=" + mode +
                '}';
    }
}
