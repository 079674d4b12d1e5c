/*
 * Result for a sync-device request whose createBy is empty, so the type carries nothing beyond its
 * PlatformApiResult base.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.SyncDevToHilinkResponse;

public class SyncDevToHilinkResult extends PlatformApiResult<SyncDevToHilinkResponse> {

    public SyncDevToHilinkResult(SyncDevToHilinkResponse syncDevToHilinkResponse) {
        super(syncDevToHilinkResponse);
    }

    @Override
    public void createBy(SyncDevToHilinkResponse syncDevToHilinkResponse) {

    }
}
