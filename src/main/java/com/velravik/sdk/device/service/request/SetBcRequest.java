/*
 * Request carrying a channel number, an entry count and a list of BcInfo entries, with public
 * fields alongside a channel getter and setter.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.BcInfo;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.List;

public class SetBcRequest extends BaseCmdRequest {
    public int channelNo;
    public int bcCount;
    public List<BcInfo> bcInfos;

    /**
     * True when the list is null or once an entry whose checkNull is true is reached, and the loop
     * stops there. An empty list passes. bcCount is stored independently of the list and is not
     * examined here.
     */
    @Override
    public boolean checkNull() {
        boolean result = bcInfos == null;
        if (!result) {
            for (BcInfo info : bcInfos) {
                if (info.checkNull()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "SetBcRequest{" +
                "channelNo=" + channelNo +
                ", bcCount=" + bcCount +
                ", bcInfos=" + bcInfos +
                '}';
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }
}
