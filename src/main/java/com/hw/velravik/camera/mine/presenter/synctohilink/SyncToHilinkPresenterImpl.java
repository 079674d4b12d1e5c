/*
 * Drives Hilink sync for cameras. Each method calls the platform device service, moves the result
 * to the Android main thread, writes the outcome into the cached Device's synced flag, and reports
 * to the view if it is still alive. Sync and cancel share one retry scheme: when the platform
 * answers with error code 80032, a silent account sign-in yields an authorization code, that code
 * is exchanged for a new token stored on BaseApplication, and the request is resubscribed once.
 * The retry handler blocks its thread by polling flags until the sign-in and token callbacks
 * finish, while loading sync states has no retry.
 */
package com.hw.velravik.camera.mine.presenter.synctohilink;

import android.content.Context;
import android.util.Log;

import base.module.BaseApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.device.CancelSyncDevToHilinkResult;
import com.velravik.sdk.platform.result.device.CheckDevicesIsSyncedResult;
import com.velravik.sdk.platform.result.device.SyncDevToHilinkResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.hw.velravik.camera.mine.view.ISyncToHilinkView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SyncToHilinkPresenterImpl implements ISyncToHilinkPresenter {

    /**
     * Held weakly so a pending request does not keep the view reachable; every callback checks
     * get() for null and drops the report once the view is gone.
     */
    private WeakReference<ISyncToHilinkView> mViewRef;

    /**
     * Only used to build the HuaweiIdAuthService for the silent sign-in during a token refresh.
     */
    private Context context;

    /**
     * Wraps the view weakly and keeps the context for later sign-in; no request starts here.
     */
    public SyncToHilinkPresenterImpl(ISyncToHilinkView view, Context context){
        this.mViewRef = new WeakReference<>(view);
        this.context = context;

    }

    @Override
    public void syncToHilink(final String deviceId, final String hiLinkToken) {
        // Sends the sync with fixed first argument 12345. retryWhen receives the stream of
        // failures: each item its handler emits resubscribes to syncDevToHilink, while an error it
        // emits ends the chain in the failure action below.
        Velravik.get().getPlatformDeviceService().syncDevToHilink(12345, deviceId, hiLinkToken).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                // Maps each failure either to a retry signal or back to the same error. This Func1
                // is created once per subscription, so its two flags persist across retries of one
                // sync call and allow at most one successful refresh.
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    // Set by any of the sign-in and token callbacks once the refresh has finished,
                    // whether it succeeded or not; the polling loop below waits on it.
                    boolean hasRefreshToken = false;
                    // True only after a new token was stored; it picks retry over error and blocks
                    // a second refresh for this request.
                    boolean hasNewToken = false;
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        if (throwable instanceof PlatformApiError){
                            PlatformApiError error = (PlatformApiError) throwable;
                            // Only code 80032 seen before any successful refresh triggers sign-in.
                            // For example, a second 80032 after a retry with a new token finds
                            // hasNewToken true and is passed on as an error, so the request cannot
                            // loop.
                            if (error.getPlatformErrorCode() == 80032 && !hasNewToken){
                                // 重新获取token
                                HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams();
                                // The auth params ask for an authorization code, which the token
                                // exchange below needs.
                                final HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(context, authParams);
                                // Sign-in without UI; the task reports through the two listeners
                                // attached next, and those, via the token subscriber, are the only
                                // places that release the polling loop.
                                final Task<AuthHuaweiId> task = authService.silentSignIn();
                                task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                                    @Override
                                    public void onSuccess(AuthHuaweiId authHuaweiId) {
                                        // Exchanges the sign-in's authorization code, together
                                        // with display name, open id and avatar URI, for a
                                        // platform token; the result is observed on the main
                                        // thread.
                                        AccountService.getService()

                                                .produceAccessToken(1, AccountType.HUAWEI, authHuaweiId.getAuthorizationCode(), 0, 0
                                                        ,authHuaweiId.getDisplayName(),authHuaweiId.getOpenId(),authHuaweiId.getAvatarUriString())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<ProduceAccessTokenResult>() {
                                                    @Override
                                                    public void call(ProduceAccessTokenResult produceAccessTokenResult) {
                                                        // hasNewToken is set before hasRefreshToken, so when
                                                        // the loop sees the refresh finished, the success
                                                        // flag is already in place.
                                                        hasNewToken = true;
                                                        BaseApplication.get().setToken(produceAccessTokenResult.getTrd_cloud_token());
                                                        hasRefreshToken = true;
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        // A failed token exchange still ends the wait,
                                                        // leaving hasNewToken false so the original error is
                                                        // passed on.
                                                        hasRefreshToken = true;
                                                    }
                                                });


                                    }
                                });
                                task.addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        // A sign-in failure ends the wait the same way, without
                                        // any token request.
                                        hasRefreshToken = true;
                                    }
                                });

                                // Blocks the current thread, checking every 10 ms, until one of
                                // the three callbacks above sets hasRefreshToken; there is no
                                // timeout, so the wait lasts as long as the sign-in and token
                                // calls take.
                                while (!hasRefreshToken){
                                    try {
                                        Thread.sleep(10);
                                    } catch (InterruptedException e) {
                                        // An interrupt is only printed and the loop keeps waiting.
                                        e.printStackTrace();
                                    }
                                }

                                if (hasNewToken){
                                    // Emitting an item tells retryWhen to resubscribe, sending the
                                    // sync again after the new token was stored on
                                    // BaseApplication.
                                    return Observable.just(null);
                                }else {
                                    // Refresh failed: the original 80032 error goes to the failure
                                    // action.
                                    return Observable.error(throwable);
                                }
                            }else {
                                // Other platform error codes, and any 80032 after a successful
                                // refresh, are not retried.
                                return Observable.error(throwable);
                            }
                        }else {
                            // Any throwable other than PlatformApiError is passed on without
                            // retry.
                            return Observable.error(throwable);
                        }


                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SyncDevToHilinkResult>() {
            @Override
            public void call(SyncDevToHilinkResult syncDevToHilinkResult) {
                Log.e("dwj", "同步成功");
                // Runs on the main thread. The cached Device is marked synced so later DeviceCache
                // reads reflect it; an uncached id skips this step and the view is still told.
                Device device = DeviceCache.getInstance().getDevice(deviceId);
                if (device != null) {
                    device.setSyncedToHilink(true);
                }

                // The view may have been collected while the request ran; in that case the result
                // is dropped.
                if (mViewRef != null && mViewRef.get() != null) {
                    mViewRef.get().syncToHilinkSuccess(deviceId);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e("dwj", "同步失败");
                // The code -1 and the fixed message apply to any non-platform error. A
                // PlatformApiError supplies its own code and description, so an 80032 left after a
                // failed refresh reaches the view as code 80032.
                int errorCode = -1;
                String errorMsg = "同步失败";
                if (throwable instanceof PlatformApiError) {
                    PlatformApiError error = (PlatformApiError) throwable;
                    errorCode = error.getPlatformErrorCode();
                    errorMsg = error.getErrorDescription();
                }
                if (mViewRef != null && mViewRef.get() != null) {
                    mViewRef.get().syncToHilinkFailed(deviceId, errorCode, errorMsg);
                }
            }
        });

    }

    @Override
    public void cancelSyncToHilink(final String deviceId) {
        // Mirrors syncToHilink with first argument 12346 and the same refresh-and-retry-once
        // handler, with its own pair of flags per call.
        Velravik.get().getPlatformDeviceService().cancelSyncDevToHilink(12346, deviceId).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    boolean hasRefreshToken = false;
                    boolean hasNewToken = false;
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        if (throwable instanceof PlatformApiError){
                            PlatformApiError error = (PlatformApiError) throwable;
                            // Same rule as the sync: at most one successful refresh per cancel
                            // request, and only for code 80032.
                            if (error.getPlatformErrorCode() == 80032 && !hasNewToken){
                                // 重新获取token
                                HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams();
                                final HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(context, authParams);
                                final Task<AuthHuaweiId> task = authService.silentSignIn();
                                task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                                    @Override
                                    public void onSuccess(AuthHuaweiId authHuaweiId) {
                                        AccountService.getService()

                                                .produceAccessToken(1, AccountType.HUAWEI, authHuaweiId.getAuthorizationCode(), 0, 0
                                                        ,authHuaweiId.getDisplayName(),authHuaweiId.getOpenId(),authHuaweiId.getAvatarUriString())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<ProduceAccessTokenResult>() {
                                                    @Override
                                                    public void call(ProduceAccessTokenResult produceAccessTokenResult) {
                                                        // Set before hasRefreshToken, as in the sync path,
                                                        // so the loop reads the final outcome.
                                                        hasNewToken = true;
                                                        BaseApplication.get().setToken(produceAccessTokenResult.getTrd_cloud_token());
                                                        hasRefreshToken = true;
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        // A failed token exchange also ends the wait, so the
                                                        // error is passed on.
                                                        hasRefreshToken = true;
                                                    }
                                                });


                                    }
                                });
                                task.addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        // A sign-in failure ends the wait without a token request.
                                        hasRefreshToken = true;
                                    }
                                });

                                // Same 10 ms busy wait with no timeout, released only by the
                                // callbacks above.
                                while (!hasRefreshToken){
                                    try {
                                        Thread.sleep(10);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (hasNewToken){
                                    // Resubscribes, sending the cancel again.
                                    return Observable.just(null);
                                }else {
                                    return Observable.error(throwable);
                                }
                            }else {
                                return Observable.error(throwable);
                            }
                        }else {
                            return Observable.error(throwable);
                        }


                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CancelSyncDevToHilinkResult>() {
            @Override
            public void call(CancelSyncDevToHilinkResult cancelSyncDevToHilinkResult) {
                // Clears the cached synced flag; uncached ids skip this and the view is still
                // notified.
                Device device = DeviceCache.getInstance().getDevice(deviceId);
                if (device != null) {
                    device.setSyncedToHilink(false);
                }

                if (mViewRef != null && mViewRef.get() != null) {
                    mViewRef.get().cancelSyncToHilinkSuccess(deviceId);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Fallback code -1 and a fixed message unless the throwable is a PlatformApiError.
                int errorCode = -1;
                String errorMsg = "取消同步失败";
                if (throwable instanceof PlatformApiError) {
                    PlatformApiError error = (PlatformApiError) throwable;
                    errorCode = error.getPlatformErrorCode();
                    errorMsg = error.getErrorDescription();
                }
                if (mViewRef != null && mViewRef.get() != null) {
                    mViewRef.get().cancelSyncToHilinkFailed(deviceId, errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void loadSyncStates(List<String> deviceIds) {
        // Queries all given ids in one call with first argument 12347. Unlike sync and cancel
        // there is no retryWhen, so an 80032 goes straight to the failure action.
        Velravik.get().getPlatformDeviceService().checkDeviceIsSynced(12347, deviceIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckDevicesIsSyncedResult>() {
                    @Override
                    public void call(CheckDevicesIsSyncedResult checkDevicesIsSyncedResult) {
                        HashMap<String, Boolean> syncStateMap = checkDevicesIsSyncedResult.getSyncStateMap();
                        // This local set shadows the parameter, so the loop walks the ids the
                        // server returned; a requested id missing from the map keeps its cached
                        // flag.
                        Set<String> deviceIds = syncStateMap.keySet();
                        for (String deviceId : deviceIds) {
                            boolean isSynced = syncStateMap.get(deviceId).booleanValue();
                            Device device = DeviceCache.getInstance().getDevice(deviceId);
                            // Ids not present in DeviceCache are skipped.
                            if (device != null) {
                                device.setSyncedToHilink(isSynced);
                            }
                        }
                        // The view is told once, after every returned id was applied.
                        if (mViewRef != null && mViewRef.get() != null) {
                            mViewRef.get().loadSyncStatesSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Same fallback as the other failure handlers: -1 and a fixed message
                        // unless the throwable is a PlatformApiError.
                        int errorCode = -1;
                        String errorMsg = "获取同步状态失败";
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError error = (PlatformApiError) throwable;
                            errorCode = error.getPlatformErrorCode();
                            errorMsg = error.getErrorDescription();
                        }
                        if (mViewRef != null && mViewRef.get() != null) {
                            mViewRef.get().loadSyncStatesFailed(errorCode, errorMsg);
                        }
                    }
                });
    }
}
