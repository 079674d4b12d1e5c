/*
 * Response for GetMsgSecurityTokensRequest whose body is a list of MsgSecurityToken objects.
 * getRelateRequestClass returns the request class that matches the generic argument.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.request.cloud.GetMsgSecurityTokensRequest;

import java.util.List;

public class GetMsgSecurityTokensResponse extends BaseResponse<GetMsgSecurityTokensRequest> {

    public List<MsgSecurityToken> body;

    @Override
    public Class<GetMsgSecurityTokensRequest> getRelateRequestClass() {
        return GetMsgSecurityTokensRequest.class;
    }
}
