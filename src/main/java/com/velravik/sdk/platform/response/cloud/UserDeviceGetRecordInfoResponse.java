/*
 * Response for UserDeviceGetRecordInfoRequest whose body is a list of CloudSecurityToken objects,
 * the same element type the cloud security token response uses. getRelateRequestClass returns the
 * request class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.request.cloud.UserDeviceGetRecordInfoRequest;

import java.util.List;

public class UserDeviceGetRecordInfoResponse extends BaseResponse<UserDeviceGetRecordInfoRequest> {

    public List<CloudSecurityToken> body;

    @Override
    public Class<UserDeviceGetRecordInfoRequest> getRelateRequestClass() {
        return UserDeviceGetRecordInfoRequest.class;
    }
}
