/*
 * Response for CheckMsgIsLinkRecordRequest with no fields of its own. It only reports the matching
 * request class through getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.CheckMsgIsLinkRecordRequest;

public class CheckMsgIsLinkRecordResponse extends BaseResponse<CheckMsgIsLinkRecordRequest> {

    @Override
    public Class<CheckMsgIsLinkRecordRequest> getRelateRequestClass() {
        return CheckMsgIsLinkRecordRequest.class;
    }
}
