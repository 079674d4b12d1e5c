/*
 * Presenter contract for loading a channel's record plans and saving a changed plan.
 */
package com.hw.velravik.camera.devsetting.sd_manage.presenter;

import com.velravik.sdk.device.bean.RecordPlan;

public interface SdManagePresenter {
    void loadPlans(String id, int chanNo);

    void modifyPlan(String id, RecordPlan plan, int lens);
}
