/*
 * Reads and writes a device's app push switch through the SDK's push status service. Each call
 * runs on a new thread and answers MsgPushSwitchView on the main thread. Reads and writes send
 * failures to the same msgPushSwitchError callback, so the view can't tell a failed read from a
 * failed write by the callback alone.
 */
package com.hw.velravik.camera.devsetting.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetMsgPushSwitchResult;
import com.hw.velravik.camera.devsetting.view.MsgPushSwitchView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MsgPushSwitchPresenterImpl implements MsgPushSwitchPresenter {

    private MsgPushSwitchView msgPushSwitchView;

    public MsgPushSwitchPresenterImpl(MsgPushSwitchView msgPushSwitchView) {
        this.msgPushSwitchView = msgPushSwitchView;
    }

    @Override
    public void getMsgPushSwitch(String deviceId) {
        Velravik.get().getPushStatusService().getMsgPushSwitch(101, deviceId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMsgPushSwitchResult>() {
                    @Override
                    public void call(GetMsgPushSwitchResult getMsgPushSwitchResult) {
                        // The state shown comes from the result's isPushMsg flag.
                        msgPushSwitchView.onGetMsgPushSwitchRsp(getMsgPushSwitchResult.isPushMsg());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        msgPushSwitchView.msgPushSwitchError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void setMsgPushSwitch(String deviceId, final boolean on) {
        // The service is called with a different first argument than the read uses.
        Velravik.get().getPushStatusService().setMsgPushSwitch(1, deviceId, on)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetMsgPushSwitchResult>() {
                    @Override
                    public void call(SetMsgPushSwitchResult setMsgPushSwitchResult) {
                        // The view is told the value that was requested, not one read back from
                        // the result, as soon as the call succeeds.
                        msgPushSwitchView.setMsgPushSwitchRsp(on);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        msgPushSwitchView.msgPushSwitchError(throwable.getMessage());
                    }
                });
    }
}
