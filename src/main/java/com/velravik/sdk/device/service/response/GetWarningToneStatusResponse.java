/*
 * Bean for a device command reply holding one int status with getter, setter and a one-field
 * toString.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetWarningToneStatusResponse extends BaseCmdResponse {
    int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "GetWarningToneStatusResponse{" +
                "status=" + status +
                '}';
    }
}
