/*
 * Request wrapping one AvData payload to send, and it is only as complete as the payload's own
 * checkNull reports.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class SendMediaDataRequest extends BaseCmdRequest {
    AvData data;

    /**
     * True when data is null, and otherwise defers to data.checkNull, so the nested check never
     * runs on null.
     */
    @Override
    public boolean checkNull() {
        boolean result = data == null;
        if (!result) {
            result = data.checkNull();
        }
        return result;
    }

    public AvData getData() {
        return data;
    }

    public void setData(AvData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SendMediaDataRequest{" +
                "data=" + data +
                '}';
    }
}
