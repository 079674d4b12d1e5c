/*
 * Response for GetCloudSecurityTokensRequest whose body is a list of CloudSecurityToken entries.
 * getRelateRequestClass returns the request class, which ties the two types together.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;

import java.util.List;

public class GetCloudSecurityTokensResponse extends BaseResponse<GetCloudSecurityTokensRequest> {

    public List<CloudSecurityToken> body;

    @Override
    public Class<GetCloudSecurityTokensRequest> getRelateRequestClass() {
        return GetCloudSecurityTokensRequest.class;
    }
}
