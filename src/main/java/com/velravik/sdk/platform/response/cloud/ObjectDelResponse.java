/*
 * Response paired with ObjectDelRequest that declares no fields. getRelateRequestClass returns the
 * request class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.ObjectDelRequest;

public class ObjectDelResponse extends BaseResponse<ObjectDelRequest> {

    @Override
    public Class<ObjectDelRequest> getRelateRequestClass() {
        return ObjectDelRequest.class;
    }
}
