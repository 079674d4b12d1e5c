/*
 * Request that pairs a channel number with the NvrChannelInfo to apply to it. checkNull reports
 * the request as unusable when that info is absent or fails its own checkNull.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.NvrChannelInfo;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class NvrSetChannelInfoRequest extends BaseCmdRequest {
    int channelNo;
    NvrChannelInfo channelInfo;
    /**
     * Short-circuits, so channelInfo.checkNull runs only once channelInfo is known to be non-null,
     * and a missing info yields true without a NullPointerException. channelNo is not examined, so
     * 0 passes.
     */
    @Override
    public boolean checkNull() {
        boolean result = channelInfo == null;
        if (!result) {
            result = channelInfo.checkNull();
        }
        return result;
    }
    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public NvrChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(NvrChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    @Override
    public String toString() {
        return "NvrSetChannelInfoRequest{" +
                "channelNo=" + channelNo +
                ", channelInfo=" + channelInfo +
                '}';
    }
}
