/*
 * Screen contract SdPlanActivity implements: it receives picked times and repeat days, shows
 * errors and loading, and reacts to a successful plan save.
 */
package com.hw.velravik.camera.devsetting.sd_manage.sd_plan;

import com.hw.velravik.camera.devsetting.repeat.model.RepeatBean;

public interface SdPlanView {
    void showLoading();
    void hideLoading();
    void onGetStartTime(int hourOfDay, int minute);
    void onGetEndTime(int hourOfDay, int minute);
    void onGetRepeat(RepeatBean repeatBean);
    void showError(String message);

    void onSetRecPlanSucc();
}
