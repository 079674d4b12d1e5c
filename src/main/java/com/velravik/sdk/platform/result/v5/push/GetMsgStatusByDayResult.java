/*
 * Exposes the body of the day-status response, a list of message flag entities, through a getter.
 * It falls back to an empty list when there is no body.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.MsgFlagEntity;
import com.velravik.sdk.platform.response.v5.push.GetMsgStatusByDayResponse;
import java.util.ArrayList;
import java.util.List;

public class GetMsgStatusByDayResult extends PlatformApiResult<GetMsgStatusByDayResponse> {
    /**
     * Starts as an empty list, and createBy only assigns a non-null body, so the getter never
     * returns null.
     */
    private List<MsgFlagEntity> msgFlagEntities = new ArrayList<>();

    public GetMsgStatusByDayResult(GetMsgStatusByDayResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetMsgStatusByDayResponse response) {
        if (response.body != null) {
            // The body list is kept by reference, not copied, so changes made through the getter
            // also show in the response's body.
            msgFlagEntities = response.body;
        }
    }

    public List<MsgFlagEntity> getMsgFlagEntities() {
        return msgFlagEntities;
    }
}
