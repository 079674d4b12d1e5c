/*
 * Looks devices up in the shared device cache and fetches one channel's record plan from the
 * device SDK's command service.
 */
package com.hw.velravik.camera.devsetting.sd_manage.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.exception.DeviceNotInCacheError;

import rx.Observable;

public class SdManageModelImpl implements SdManageModel {
    @Override
    public Device getDevice(String id) {
        return DeviceCache.getInstance().getDevice(id);
    }

    @Override
    public Observable<GetRecordPlanResponse> getRecordPlan(String id, int chanNo) {
        Device device = getDevice(id);
        // A device missing from the cache becomes an error on the returned observable rather than
        // a thrown exception, so subscribers see it in onError.
        if (device == null) {
            return Observable.error(new DeviceNotInCacheError());
        }

        GetRecordPlanRequest getRecordPlanRequest = new GetRecordPlanRequest();
        getRecordPlanRequest.setCh_no(chanNo);
        return Velravik.get().getDeviceSdk().command().getRecordPlan(device.getCmdDeviceInfo(), getRecordPlanRequest);
    }
}
