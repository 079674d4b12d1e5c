/*
 * Declares the model calls the SD management presenter uses: a cached device lookup and an
 * observable record plan fetch.
 */
package com.hw.velravik.camera.devsetting.sd_manage.model;

import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public interface SdManageModel {
    Device getDevice(String id);

    Observable<GetRecordPlanResponse> getRecordPlan(String id, int chanNo);
}
