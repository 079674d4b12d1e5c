/*
 * Polls the Airlink service with a QR check code until it lists a device, then gives the first
 * device id to the view. An interval subscription held in mSearchInTargetWifi drives the polling.
 * It is stopped once an id is found, when a query fails with platform error code 179803, or
 * through stopQueryDeviceIdInTargetWifi. All view callbacks run on the main thread and check the
 * view for null.
 */
package com.hw.velravik.camera.adddevice.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.v5.airlink.GetWifiDevicesResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.hw.velravik.camera.adddevice.view.IQrSearchDevView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class QrSearchDevPresenter {
    private IQrSearchDevView qrSearchDevView;
    /**
     * Set by each start and cleared by the stop method.
     */
    private Subscription mSearchInTargetWifi;

    public QrSearchDevPresenter(IQrSearchDevView qrSearchDevView) {
        this.qrSearchDevView = qrSearchDevView;

    }

    /**
     * 连接设备的 wifi 后。通过校验码到服务器查询连接的 wifi 里的设备 id
     *
     * @param checkCode 二维码中的校验码
     */
    public void queryDeviceIdInTargetWifi(final String checkCode) {
        // The first query runs at once, then one every 3 s. Queries do not wait for each other, so
        // a slow answer can overlap the next tick.
        mSearchInTargetWifi = Observable.interval(0, 3000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<GetWifiDevicesResult>>() {
                    @Override
                    public Observable<GetWifiDevicesResult> call(Long aLong) {
                        // The account name is read on each tick, so it reflects the user cached at
                        // that moment.
                        return Velravik.get().getAirlinkService()
                                .getDevicesInTargetWifi(
                                        1,
                                        UserCache.getCache().getUser().getAccountName(),
                                        checkCode
                                )
                                .onErrorResumeNext(new Func1<Throwable, Observable<GetWifiDevicesResult>>() {
                                    @Override
                                    public Observable<GetWifiDevicesResult> call(Throwable t) {
                                        // Passing the error on terminates the flatMap and with it
                                        // the interval, while returning empty() lets this tick
                                        // finish without a value.
                                        if (t instanceof PlatformApiError
                                                && ((PlatformApiError) t).getPlatformErrorCode() == 179803) {
                                            return Observable.<GetWifiDevicesResult>error(t);
                                        }
                                        return Observable.<GetWifiDevicesResult>empty();
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetWifiDevicesResult>() {
                    @Override
                    public void call(GetWifiDevicesResult o) {
                        if (qrSearchDevView != null) {
                            List<String> deviceIdsInWifi = o.getDeviceIdsInWifi();
                            // A null or empty list means no device is listed yet, so polling
                            // continues. When several ids come back, only the first is used; for
                            // example, [a, b] reports a.
                            if (deviceIdsInWifi != null && deviceIdsInWifi.size() >= 1) {
                                qrSearchDevView.onSearchDevSuccess(deviceIdsInWifi.get(0));
                                // 已经查询到 id 之后,取消订阅事件
                                stopQueryDeviceIdInTargetWifi();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 如果是校验码过期,停止查询,并回调给页面上
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError ex = (PlatformApiError) throwable;
                            // Only platform error code 179803 stops the polling here; other
                            // errors of a single query are skipped and polling goes on.
                            if (ex.getPlatformErrorCode() == 179803) {
                                if (qrSearchDevView != null) {
                                    qrSearchDevView.onCheckCodeOutdate();
                                }
                                stopQueryDeviceIdInTargetWifi();
                            }
                        }
                    }
                });
    }

    /**
     * 停止查询目标 wifi 中的设备 id
     */
    public void stopQueryDeviceIdInTargetWifi() {
        // Clearing the field makes later calls do nothing until polling is started again.
        if (mSearchInTargetWifi != null && !mSearchInTargetWifi.isUnsubscribed()) {
            mSearchInTargetWifi.unsubscribe();
            mSearchInTargetWifi = null;
        }
    }
}
