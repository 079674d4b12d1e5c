/*
 * Callbacks a push-plan screen receives; the presenter reports fetched plans, each successful
 * save, delete or switch, and any error message through these.
 */
package com.hw.velravik.camera.devsetting.msgpushplan.view;

import com.hw.velravik.camera.devsetting.msgpushplan.model.MsgPushPlanDetail;

public interface MsgPushPlanView {

    void onGetMsgPushPlanSuccess(MsgPushPlanDetail msgPushPlanDetail);

    void onGetMsgPushPlanFailure();

    void onSetMsgPushPlanSuccess();

    void onSetMsgPushPlanFailure();

    void onDelMsgPushPlanSuccess();

    void onDelMsgPushPlanFailure();

    void onMsgPushSwitchSuccess();

    void onMsgPushSwitchFailure();

    void onError(String msg);
}
