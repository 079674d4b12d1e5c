/*
 * Links this reply type to SetDevMsgReadTimeRequest by returning it from getRelateRequestClass,
 * and declares no fields of its own.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgReadTimeRequest;

public class SetDevMsgReadTimeResponse extends BaseResponse<SetDevMsgReadTimeRequest> {
    @Override
    public Class<SetDevMsgReadTimeRequest> getRelateRequestClass() {
        return SetDevMsgReadTimeRequest.class;
    }
}
