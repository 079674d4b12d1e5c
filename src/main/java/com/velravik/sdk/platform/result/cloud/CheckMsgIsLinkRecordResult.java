/*
 * Wraps CheckMsgIsLinkRecordResponse in a PlatformApiResult; createBy reads nothing from the
 * reply, so no fields are added beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.CheckMsgIsLinkRecordResponse;

public class CheckMsgIsLinkRecordResult extends PlatformApiResult<CheckMsgIsLinkRecordResponse> {

    public CheckMsgIsLinkRecordResult(CheckMsgIsLinkRecordResponse response) {
        super(response);
    }

    @Override
    public void createBy(CheckMsgIsLinkRecordResponse response) {
    }
}
