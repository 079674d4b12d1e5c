/*
 * Result for a cancel-sync device request whose createBy is empty, so the type carries nothing
 * beyond its PlatformApiResult base.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.CancelSyncDevToHilinkResponse;

public class CancelSyncDevToHilinkResult extends PlatformApiResult<CancelSyncDevToHilinkResponse> {

    public CancelSyncDevToHilinkResult(CancelSyncDevToHilinkResponse baseResponse) {
        super(baseResponse);
    }

    @Override
    public void createBy(CancelSyncDevToHilinkResponse cancelSyncDevToHilinkResponse) {
    }
}
