/*
 * Response for DeleteMemberRequest that declares no fields of its own and just reports its request
 * class.
 */
package com.velravik.sdk.platform.response.familyrelationship;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.familyrelationship.DeleteMemberRequest;

public class DeleteMemberResponse extends BaseResponse<DeleteMemberRequest> {

    @Override
    public Class<DeleteMemberRequest> getRelateRequestClass() {
        return DeleteMemberRequest.class;
    }
}
