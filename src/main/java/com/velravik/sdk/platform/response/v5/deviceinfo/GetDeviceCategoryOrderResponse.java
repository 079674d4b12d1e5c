/*
 * Ties the category order reply to GetDeviceCategoryOrderRequest via getRelateRequestClass; it
 * adds no payload fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceCategoryOrderRequest;

public class GetDeviceCategoryOrderResponse extends BaseResponse<GetDeviceCategoryOrderRequest> {

    @Override
    public Class<GetDeviceCategoryOrderRequest> getRelateRequestClass() {
        return GetDeviceCategoryOrderRequest.class;
    }
}
