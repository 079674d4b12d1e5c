/*
 * Drives the wait for a newly configured device to come online, using two independent Rx
 * subscriptions: a progress countdown of about 100 seconds and a repeated poll of the device's
 * added and online state. Both deliver their callbacks on the main thread. When the countdown
 * reaches its end, it cancels the poll and reports failure. When the poll sees the device in the
 * wanted state, it reports success and cancels itself but not the countdown, which keeps running
 * until stopProgress is called.
 */
package com.hw.velravik.camera.adddevice.presenter;

import android.content.Context;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.utils.LogUtil;
import com.hw.velravik.camera.adddevice.model.CheckDevStatusModelImpl;
import com.hw.velravik.camera.adddevice.model.ICheckDevStatusModel;
import com.hw.velravik.camera.adddevice.view.ICheckDevOnlineView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CheckDevOnlinePresenterImpl implements ICheckDevOnlinePresenter {
    private static final String TAG = CheckDevOnlinePresenterImpl.class.getSimpleName();

    private Context mContext;
    private ICheckDevOnlineView mView;
    /**
     * The id used by every poll and every view callback, fixed at construction.
     */
    private final String mDeviceId;
    /**
     * Each of these holds only the latest subscription from its start method, so each stop method
     * cancels just that one.
     */
    private Subscription mProcessSubscrip;
    private Subscription mCheckSubscrip;

    private ICheckDevStatusModel mCheckStatusModel;


    public CheckDevOnlinePresenterImpl(Context context, ICheckDevOnlineView view, String deviceId) {
        this.mContext = context;
        this.mView = view;
        this.mDeviceId = deviceId;
        mCheckStatusModel = new CheckDevStatusModelImpl();
    }

    @Override
    public void startProgress() {
        // range(0, 101) emits 0 to 100. concatMap handles the values one at a time and sleeps 1 s
        // before each, on a new thread, so 0 arrives after about 1 s and 100 after about 101 s.
        mProcessSubscrip = Observable.range(0, 100 + 1)
                .concatMap(new Func1<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Integer integer) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // An interrupt is only printed; the value is still emitted after the
                            // shortened wait.
                            e.printStackTrace();
                        }
                        return Observable.just(integer);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        //倒计时完成,回调消息
                        if (integer == 100) {
                            //取消检查的订阅事件
                            stopCheckOnlineStatus();

                            if (mView != null) {
                                mView.onDevOnlineFailed(mDeviceId);
                            }
                        } else {
                            if (mView != null) {
                                // Values 0 to 99 are passed on as progress; for example, 30
                                // arrives about 31 s in.
                                mView.onDevOnlineProgress(integer);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        LogUtil.d(TAG, "stop progress");
                    }
                });
    }

    @Override
    public void stopProgress() {
        if (mProcessSubscrip != null && !mProcessSubscrip.isUnsubscribed()) {
            // Does nothing if startProgress was never called or the countdown is already
            // unsubscribed.
            mProcessSubscrip.unsubscribe();
        }
    }


    /**
     * 开始检测设备状态
     */
    @Override
    public void startCheckOnlineStatus(final String deviceId) {
        // The one-argument form uses the reset check, which needs the device only to be online.
        startCheckOnlineStatus(deviceId, true);
    }

    @Override
    public void startCheckOnlineStatus(final String deviceId, final boolean resetDev) {
        // The first poll comes after 1 s, then one every 2 s. flatMap does not wait for a slow
        // request, so polls can overlap and their answers can arrive in any order.
        mCheckSubscrip = Observable.interval(1000, 2 * 1000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<DeviceAddedOnlineInfoV4>>() {
                    @Override
                    public Observable<DeviceAddedOnlineInfoV4> call(Long aLong) {
                        // A failed poll is skipped, so the next tick polls again.
                        return mCheckStatusModel.checkDeviceState(mDeviceId)
                                .onErrorResumeNext(Observable.<DeviceAddedOnlineInfoV4>empty());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceAddedOnlineInfoV4>() {
                    @Override
                    public void call(DeviceAddedOnlineInfoV4 deviceAddedOnlineInfoV4) {
                        OnlineType onlineType = deviceAddedOnlineInfoV4.getOnlineType();
                        // OFFLINE never counts, while any other online type, including OTHER,
                        // does.
                        if (onlineType != OnlineType.OFFLINE) {
                            AddedState addedState = deviceAddedOnlineInfoV4.getAddedState();
                            if (resetDev) {//重置的检查方式,需要判断设备状态是否在线,而非是否被添加
                                if (mView != null) {
                                    mView.onDevIsOnline(mDeviceId);
                                }
                                // Polling stops after the first match, so later ticks send no more
                                // requests.
                                stopCheckOnlineStatus();
                            } else {//正常流程的检查方式,需要检查设备是否被添加
                                // In the normal check, an online device that is already added is
                                // ignored and polling goes on; only NOT_ADDED ends it.
                                if (addedState == AddedState.NOT_ADDED) {
                                    if (mView != null) {
                                        mView.onDevIsOnline(mDeviceId);
                                    }
                                    stopCheckOnlineStatus();
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // A failed poll is skipped above and polling goes on; only an error of the loop
                    // itself ends the subscription here.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void stopCheckOnlineStatus() {
        // Does nothing when no poll was started or it is already unsubscribed; the field is kept,
        // not cleared.
        if (mCheckSubscrip != null && !mCheckSubscrip.isUnsubscribed()) {
            mCheckSubscrip.unsubscribe();
        }
    }

}
