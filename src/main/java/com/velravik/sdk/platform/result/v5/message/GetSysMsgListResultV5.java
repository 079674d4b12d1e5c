package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;

/**
 * The system message list as the v5 services name it; the mapping lives in
 * {@link com.velravik.sdk.platform.message.system.GetSysMsgListResultV5}.
 */
public class GetSysMsgListResultV5 extends com.velravik.sdk.platform.message.system.GetSysMsgListResultV5 {

    /**
     * This adds no behaviour of its own; the response goes straight to the parent mapping.
     */
    public GetSysMsgListResultV5(GetSysMsgListResponseV5 response) {
        super(response);
    }
}
