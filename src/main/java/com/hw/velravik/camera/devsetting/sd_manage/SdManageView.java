/*
 * Callbacks the SD-plan presenter uses to show loading, errors, loaded plans, successful changes
 * and an empty plan list.
 */
package com.hw.velravik.camera.devsetting.sd_manage;

import com.velravik.sdk.device.bean.RecordPlan;

import java.util.List;

public interface SdManageView {

    void showLoading();

    void hideLoading();

    void showError(String err);

    void onGetRecordPlans(List<RecordPlan> recordPlans);

    void onModifyPlanSucc();

    void onGetEmpty();
}
