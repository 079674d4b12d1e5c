/*
 * Bean for a device command reply holding two ints, a status and a format progress, both zero
 * until set.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetSdcStatusResponse extends BaseCmdResponse {
    int status;
    /**
     * Camel case, unlike the snake_case fields of the sibling replies; no range is enforced.
     */
    int formatProgress;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFormatProgress() {
        return formatProgress;
    }

    public void setFormatProgress(int formatProgress) {
        this.formatProgress = formatProgress;
    }

    @Override
    public String toString() {
        return "GetSdcStatusResponse{" +
                "status=" + status +
                ", formatProgress=" + formatProgress +
                '}';
    }
}
