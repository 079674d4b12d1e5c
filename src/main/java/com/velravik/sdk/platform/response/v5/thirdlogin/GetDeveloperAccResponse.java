/*
 * Links this reply type to GetDeveloperAccRequest by returning it from getRelateRequestClass; no
 * fields are declared.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetDeveloperAccRequest;

public class GetDeveloperAccResponse extends BaseResponse<GetDeveloperAccRequest> {
    @Override
    public Class<GetDeveloperAccRequest> getRelateRequestClass() {
        return GetDeveloperAccRequest.class;
    }
}
