/*
 * Drives the SD recording plan screen: it asks the model for a channel's plans, or sends a changed
 * plan straight through the device SDK, and reports back to the view. Each request shows loading
 * first. On the main thread it then hides loading on either result before passing on plans, an
 * empty state, success or the error message. For devices that the feature helper marks as
 * supporting multiple SD record plans, the returned plans are shown to the view as a single
 * combined plan.
 */
package com.hw.velravik.camera.devsetting.sd_manage.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.hw.velravik.camera.devsetting.sd_manage.SdManageView;
import com.hw.velravik.camera.devsetting.sd_manage.model.SdManageModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SdManagePresenterImpl implements SdManagePresenter {
    SdManageModel model;
    SdManageView view;

    public SdManagePresenterImpl(SdManageModel model, SdManageView view) {
        this.model = model;
        this.view = view;
    }


    public void startTime(String id){

    }

    @Override
    public void loadPlans(final String id, int chanNo) {
        view.showLoading();
        model.getRecordPlan(id, chanNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetRecordPlanResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(GetRecordPlanResponse getRecordPlanResponse) {
                        if (view != null) {
                            view.hideLoading();
                            if (getRecordPlanResponse != null) {
                                // Emptiness is judged by the reported count, not by the list size;
                                // a null response only hides loading and shows nothing else.
                                if (getRecordPlanResponse.getRec_plans_count() > 0) {
                                    // 判断设备是否支持2段
                                    if (DeviceFeatureHelper.isSupportMulitSdcardRecordPlan(DeviceCache.getInstance().getDevice(id))) {
                                        // The device is looked up from the cache again at response
                                        // time, using the id captured when loading started.
                                        view.onGetRecordPlans(mergeRecordPlans(getRecordPlanResponse.getRec_plans()));
                                    } else {
                                        view.onGetRecordPlans(getRecordPlanResponse.getRec_plans());
                                    }
                                } else {
                                    view.onGetEmpty();
                                }
                            }
                        }
                    }
                });
        startTime(id);
    }

    /**
     * Only the first two entries are read. The result starts at the first plan's start time and
     * ends at the second plan's end time, and keeps the first plan's record number, open status
     * and week. For example, if plan one runs from s1 to e1 and plan two from s2 to e2, the single
     * returned plan runs from s1 to e2. Lists with zero or one plan are returned unchanged.
     */
    private List<RecordPlan> mergeRecordPlans(List<RecordPlan> rec_plans) {
        List<RecordPlan> mergedPlans = new ArrayList<>();
        RecordPlan recordPlan = new RecordPlan();
        if (rec_plans.isEmpty() || rec_plans.size() <= 1) {
            return rec_plans;
        } else {
            recordPlan.setStart_time(rec_plans.get(0).getStart_time());
            recordPlan.setEnd_time(rec_plans.get(1).getEnd_time());
            recordPlan.setRecord_no(rec_plans.get(0).getRecord_no());
            recordPlan.setStatus_open(rec_plans.get(0).isStatus_open());
            recordPlan.setWeek(rec_plans.get(0).getWeek());
            mergedPlans.add(recordPlan);
            return mergedPlans;
        }
    }

    @Override
    public void modifyPlan(String id, RecordPlan plan, int lens) {
        Device device = model.getDevice(id);
        // A device not in the cache ends the call silently, before loading is shown, so the view
        // gets no callback at all.
        if (device == null) {
            return;
        }
        view.showLoading();
        SetRecordPlanRequest request = new SetRecordPlanRequest();
        // The lens argument is sent as the request's channel number.
        request.setCh_no(lens);
        request.setRecordPlan(plan);
        Velravik.get().getDeviceSdk().command().setRecordPlan(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse s) {
                        if (view != null) {
                            view.hideLoading();
                            // Success is reported for any emitted response; its contents are not
                            // examined.
                            view.onModifyPlanSucc();
                        }
                    }
                });
        startTime(id);
    }


}
