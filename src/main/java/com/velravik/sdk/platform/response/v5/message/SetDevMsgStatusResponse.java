/*
 * Ties this reply type to SetDevMsgStatusRequest through getRelateRequestClass; no body fields are
 * declared here.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgStatusRequest;

public class SetDevMsgStatusResponse extends BaseResponse<SetDevMsgStatusRequest> {
    @Override
    public Class<SetDevMsgStatusRequest> getRelateRequestClass() {
        return SetDevMsgStatusRequest.class;
    }
}
