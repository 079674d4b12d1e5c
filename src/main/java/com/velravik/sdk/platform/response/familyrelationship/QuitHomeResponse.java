/*
 * Result type for QuitHomeRequest that declares no payload and only reports its paired request
 * class.
 */
package com.velravik.sdk.platform.response.familyrelationship;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.familyrelationship.QuitHomeRequest;

public class QuitHomeResponse extends BaseResponse<QuitHomeRequest> {

    @Override
    public Class<QuitHomeRequest> getRelateRequestClass() {
        return QuitHomeRequest.class;
    }
}
