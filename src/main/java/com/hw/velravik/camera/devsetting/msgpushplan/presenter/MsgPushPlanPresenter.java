/*
 * Declares the push-plan requests for one device: fetch all plans, save one, delete one by number,
 * and switch one on or off.
 */
package com.hw.velravik.camera.devsetting.msgpushplan.presenter;

import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;

public interface MsgPushPlanPresenter {

    void getMsgPushPlan(String deviceId);

    void setMsgPushPlan(String deviceId, SafeGuardPlan safeGuardPlan);

    void delMsgPushPlan(String deviceId, int planNo);

    void switchPushPlan(String deviceId, int planNo, boolean isNowOpen);
}
