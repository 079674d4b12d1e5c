/*
 * Carries the channel type for a channel-list query, and exposes it both as the stored
 * NvrChannelType and as that type's number.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.NvrChannelType;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class NvrGetChannelsRequest extends BaseCmdRequest {

    private final NvrChannelType mChannelType;

    public NvrGetChannelsRequest(NvrChannelType channelType) {
        mChannelType = channelType;
    }

    /**
     * Returns 0 when the request was built with a null type, and otherwise returns the type's
     * getNum value.
     */
    public int getNvrChannelType() {
        if (mChannelType == null) {
            return 0;
        } else {
            return mChannelType.getNum();
        }
    }

    @Override
    public String toString() {
        return "NvrGetChannelsRequest{" +
                "mChannelType=" + mChannelType +
                '}';
    }

    /**
     * Returns the type as given, which may be null, unlike getNvrChannelType, which maps null to
     * 0.
     */
    public NvrChannelType getmChannelType() {
        return mChannelType;
    }
}
