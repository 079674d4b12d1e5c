/*
 * Carries out each push-plan request through the SDK's push status service and reports the outcome
 * to the view given at construction. Every request subscribes on a new thread and observes on the
 * Android main thread, so each view callback runs on the UI thread. Fetching converts the SDK
 * plans into MsgPushPlan items inside one MsgPushPlanDetail, while save, delete and switch report
 * only success. Any error from any of the four requests goes to onError with the throwable's
 * message.
 */
package com.hw.velravik.camera.devsetting.msgpushplan.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.platform.result.v5.push.DelSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.GetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanSwitchResult;
import com.hw.velravik.camera.devsetting.msgpushplan.model.MsgPushPlan;
import com.hw.velravik.camera.devsetting.msgpushplan.model.MsgPushPlanDetail;
import com.hw.velravik.camera.devsetting.msgpushplan.utils.MsgPushPlanUtil;
import com.hw.velravik.camera.devsetting.msgpushplan.view.MsgPushPlanView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MsgPushPlanPresenterImpl implements MsgPushPlanPresenter {
    /**
     * Set once in the constructor and called back from every subscription, so it has to stay
     * usable for as long as a request may still finish.
     */
    private MsgPushPlanView msgPushPlanView;

    public MsgPushPlanPresenterImpl(MsgPushPlanView msgPushPlanView) {
        this.msgPushPlanView = msgPushPlanView;
    }

    @Override
    public void getMsgPushPlan(String deviceId) {
        // Declared final so the success callback can fill it; it reaches the view only after the
        // whole plan array has been copied.
        final MsgPushPlanDetail msgPushPlanDetail = new MsgPushPlanDetail();
        Velravik.get().getPushStatusService().getSafeGuardPlan(1, deviceId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSafeGuardPlanResult>() {
                    @Override
                    public void call(GetSafeGuardPlanResult getSafeGuardPlanResult) {
                        List<MsgPushPlan> list = new ArrayList<>();
                        // Each SDK plan becomes one MsgPushPlan in array order; an empty array
                        // yields an empty list, which the view still receives together with the
                        // main switch state.
                        for (int i = 0; i < getSafeGuardPlanResult.getSafeGuardPlanArray().length; i++) {
                            SafeGuardPlan safeGuardPlan = getSafeGuardPlanResult.getSafeGuardPlanArray()[i];
                            MsgPushPlan msgPushPlan = new MsgPushPlan();
                            msgPushPlan.setPlanNo(safeGuardPlan.getPlanNo());
                            // Open status is stored as 1 for open and 0 for closed.
                            msgPushPlan.setStatus(safeGuardPlan.getOpenStatus() ? 1 : 0);
                            msgPushPlan.setStartTime(safeGuardPlan.getStartTime());
                            msgPushPlan.setKeepTime(safeGuardPlan.getKeepTime());
                            // Per-day flags become day numbers counted from 1, so flags {false,
                            // true, true, false, false, false, false} give days 2 and 3.
                            msgPushPlan.setWeekday(MsgPushPlanUtil.booleanToNumber(safeGuardPlan.getPlanExistOfDays()));
                            msgPushPlan.setWeekdayCount(safeGuardPlan.getDays());
                            list.add(msgPushPlan);
                        }
                        msgPushPlanDetail.setList(list);
                        // The main switch state comes from the result as a whole, not from any
                        // single plan.
                        msgPushPlanDetail.setOpen(getSafeGuardPlanResult.isMainSwitchOpen());
                        msgPushPlanView.onGetMsgPushPlanSuccess(msgPushPlanDetail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // In RxJava 1 an exception thrown in the success callback above is also
                        // routed here.
                        msgPushPlanView.onError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void setMsgPushPlan(String deviceId, SafeGuardPlan safeGuardPlan) {
        // The plan is sent as given; the success callback carries no data, so a refreshed list has
        // to come from a new getMsgPushPlan call.
        Velravik.get().getPushStatusService().setSafeGuardPlan(1, deviceId, safeGuardPlan)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetSafeGuardPlanResult>() {
                    @Override
                    public void call(SetSafeGuardPlanResult setSafeGuardPlanResult) {
                        msgPushPlanView.onSetMsgPushPlanSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        msgPushPlanView.onError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void delMsgPushPlan(String deviceId, int planNo) {
        // Removes the plan with the given number; the success callback again carries no data.
        Velravik.get().getPushStatusService().delSafeGuardPlan(1, deviceId, planNo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DelSafeGuardPlanResult>() {
                    @Override
                    public void call(DelSafeGuardPlanResult delSafeGuardPlanResult) {
                        msgPushPlanView.onDelMsgPushPlanSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        msgPushPlanView.onError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void switchPushPlan(String deviceId, int planNo, final boolean isNowOpen) {
        // isNowOpen is the state requested for that plan and is not passed back to the view on
        // success.
        Velravik.get().getPushStatusService().setSafeGuardPlanSwitch(1, deviceId, planNo, isNowOpen)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetSafeGuardPlanSwitchResult>() {
                    @Override
                    public void call(SetSafeGuardPlanSwitchResult setSafeGuardPlanSwitchResult) {
                        msgPushPlanView.onMsgPushSwitchSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        msgPushPlanView.onError(throwable.getMessage());
                    }
                });
    }

}
