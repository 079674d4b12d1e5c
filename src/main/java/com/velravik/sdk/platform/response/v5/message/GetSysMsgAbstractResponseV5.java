/*
 * Reads the reply to GetSysMsgAbstractRequestV5 as an unread_count and the latest system message.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgAbstractRequestV5;

public class GetSysMsgAbstractResponseV5 extends BaseResponse<GetSysMsgAbstractRequestV5> {
    public Body body;

    @Override
    public Class<GetSysMsgAbstractRequestV5> getRelateRequestClass() {
        return GetSysMsgAbstractRequestV5.class;
    }

    public class Body {
        public int unread_count;
        /**
         * Reuses GetSysMsgListResponseV5.Body, so any change to that list entry also changes this
         * field's shape.
         */
        public GetSysMsgListResponseV5.Body last_msg;
    }
}
