/*
 * Reads the reply to GetMsgStatusByDayRequest straight into a list of the shared MsgFlagEntity
 * type rather than a nested Body class, so its shape is set in the entity package.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.v5.MsgFlagEntity;
import com.velravik.sdk.platform.request.v5.push.GetMsgStatusByDayRequest;
import java.util.List;

public class GetMsgStatusByDayResponse extends BaseResponse<GetMsgStatusByDayRequest> {
    /**
     * One entry per device, each with its per-day message flags.
     */
    public List<MsgFlagEntity> body;

    @Override
    public Class<GetMsgStatusByDayRequest> getRelateRequestClass() {
        return GetMsgStatusByDayRequest.class;
    }
}
