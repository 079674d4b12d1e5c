/*
 * Binds the unhandled shares reply to GetUnHandledSharesRequest via getRelateRequestClass, with no
 * fields of its own.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetUnHandledSharesRequest;

public class GetUnHandledSharesResponse extends BaseResponse<GetUnHandledSharesRequest> {

    @Override
    public Class<GetUnHandledSharesRequest> getRelateRequestClass() {
        return GetUnHandledSharesRequest.class;
    }
}
