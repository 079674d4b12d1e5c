/*
 * Finds devices during camera setup and gathers their ids in the shared DevInfoEntityCache. The
 * ids come from the SDK's local search, SmartLink JNI callbacks and a cloud query keyed by a Wi-Fi
 * check code. A 10 s poll then asks the query model for details of every cached device and hands
 * the sorted list to the view. startSearchDevice starts these sources and saves mNeedLocalSearch
 * and mCheckCode, which stopSearchDevice reads to undo the same ones. With no check code, a local
 * broadcast receiver waits for one, and a separate countdown ticks the view once per second.
 */
package com.hw.velravik.camera.adddevice.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.module.BaseApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.LocalDevice;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.v5.airlink.GetWifiDevicesResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.DanaSmartLink;
import com.hw.velravik.camera.adddevice.entity.DeviceInfoEntity;
import com.hw.velravik.camera.adddevice.model.IQueryDevInfoModel;
import com.hw.velravik.camera.adddevice.model.QueryDevModelImpl;
import com.hw.velravik.camera.adddevice.util.DevInfoEntityCache;
import com.hw.velravik.camera.adddevice.view.ISearchDevView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchDevPresenterImpl implements ISearchDevPresenter, OnLocalSearchCallback, DanaSmartLink.SearchCallbackListener {

    private static final String TAG = "SearchDevPresenterImpl";
    /**
     * Subscription of the device-detail poll; each error retry replaces it with a new one.
     */
    private Subscription mOnSearchDeviceInfoResultBack;
    private ISearchDevView mView;
    private IQueryDevInfoModel mQueryModel;
    private Subscription mProcessSubscrip;
    private volatile boolean mIsSearching = false;
    /**
     * Saved so that stopSearchDevice stops the local SDK and SmartLink search only if the last
     * start began them.
     */
    private boolean mNeedLocalSearch = false;
    /**
     * An empty value here tells stopSearchDevice that the check-code receiver was registered.
     */
    private String mCheckCode = "";
    /**
     * Non-null while a check-code poll is running, which makes further queryDeviceIdInTargetWifi
     * calls return at once.
     */
    private Subscription mSearchInTargetWifi;
    private CheckCodeQueryBroadcastReceiver mCheckCodeQueryReceiver;
    /**
     * Length of the countdown in seconds, set by the view-taking constructor.
     */
    private int mTotalTime = 100;


    public SearchDevPresenterImpl(ISearchDevView view, int totalTime) {
        mView = view;
        mQueryModel = new QueryDevModelImpl();
        mTotalTime = totalTime;
    }

    /**
     * Leaves mView and mQueryModel null, so startSearchDevice skips the device-detail poll, which
     * needs both.
     */
    public SearchDevPresenterImpl() {
    }

    @Override
    public void startSearchDevice(boolean isLocal, String checkCode) {
        mNeedLocalSearch = isLocal;
        mCheckCode = checkCode;
        setIsSearching(true);

        if (isLocal) {
            SdkManager sdk = Velravik.get().getDeviceSdk();
            // The callback is registered before the search command so that results are delivered
            // to onDeviceSearched from the start.
            sdk.cbDispatcher().searchDispatcher().register(this);
            sdk.command().startSearchLocalDevice();

            //同时准备接收SmartLink回调的JNI广播
            DanaSmartLink.getInstance().startSearchDevices(this);
        }

        if (mView != null) {
            mView.onStartSearchingDevice();
            // The detail poll runs only when a view is attached, since its results exist only to
            // be shown.
            queryDeviceInfo();
        }

        if (TextUtils.isEmpty(checkCode)) {
            //注册接收SmartLink得到checkCode的广播，如果得到则查询该wifi下的设备id
            if (mCheckCodeQueryReceiver == null) {
                mCheckCodeQueryReceiver = new CheckCodeQueryBroadcastReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(CheckCodeQueryBroadcastReceiver.ACTION_OBTAIN_CHECKCODE);
                filter.addAction(CheckCodeQueryBroadcastReceiver.ACTION_STOP_QUERY_DEV_IN_WIFI);
                LocalBroadcastManager.getInstance(BaseApplication.mContext).registerReceiver(mCheckCodeQueryReceiver, filter);
                LogUtil.e("checkCode", "register checkcode qurey");
            }
        } else {
            // With a check code already known, the cloud query starts at once and no receiver is
            // needed.
            queryDeviceIdInTargetWifi(checkCode);
        }

    }

    /**
     * 当有checkCode时，通过checkCode查询得到的设备id写入缓存中.
     */
    public void queryDeviceIdInTargetWifi(final String checkCode) {
        // Only one check-code poll runs at a time; a second code that arrives while polling is
        // ignored.
        if (mSearchInTargetWifi != null) {
            return;
        }
        // Polls the cloud every 3 s, starting immediately, and adds only ids that are not yet
        // cached, so entries already holding details are kept. For example, a response of [A, B]
        // with A cached adds only B.
        mSearchInTargetWifi = Observable.interval(0, 3000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<GetWifiDevicesResult>>() {
                    @Override
                    public Observable<GetWifiDevicesResult> call(Long aLong) {
                        // The account name is read from UserCache on every tick.
                        return Velravik.get().getAirlinkService()
                                .getDevicesInTargetWifi(1, UserCache.getCache().getUser().getAccountName(), checkCode);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetWifiDevicesResult>() {
                    @Override
                    public void call(GetWifiDevicesResult getWifiDevicesResult) {
                        List<String> devicesInWifi = getWifiDevicesResult.getDeviceIdsInWifi();
                        // A null or empty id list leaves the cache unchanged.
                        if (devicesInWifi != null && devicesInWifi.size() > 0) {
                            for (String deviceId : devicesInWifi) {
                                if (DevInfoEntityCache.getInstance().getDeviceInfoEntity(deviceId) == null) {
                                    DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
                                    deviceInfoEntity.setDeviceId(deviceId);
                                    DevInfoEntityCache.getInstance().updateDevInfo(deviceInfoEntity);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only platform error 179803, an expired check code, stops the poll and
                        // notifies the view. Any other error still ends this subscription, and
                        // mSearchInTargetWifi is cleared so a later call can start it again.
                        if (throwable instanceof PlatformApiError) {
                            if (((PlatformApiError) throwable).getPlatformErrorCode() == 179803) {
                                //checkcode已经过期
                                if (mView != null) {
                                    mView.onCheckCodeOutdate();
                                }
                                stopQueryDeviceIdInTargetWifi();
                            }
                        }
                        mSearchInTargetWifi = null;
                    }
                });
    }

    /**
     * The field is cleared here only when the subscription was still active; an errored
     * subscription clears it in its own error handler.
     */
    public void stopQueryDeviceIdInTargetWifi() {
        if (mSearchInTargetWifi != null && !mSearchInTargetWifi.isUnsubscribed()) {
            mSearchInTargetWifi.unsubscribe();
            mSearchInTargetWifi = null;
        }
    }

    @Override
    public void stopSearchDevice() {
        // Tears down in the reverse order of start: the SDK and SmartLink search, then the detail
        // poll, the check-code poll and the receiver.
        setIsSearching(false);
        if (mNeedLocalSearch) {
            SdkManager sdk = Velravik.get().getDeviceSdk();
            sdk.cbDispatcher().searchDispatcher().unregister();
            sdk.command().stopSearchLocalDevice();
            //停止监听SmartLink回调的JNI广播
            DanaSmartLink.getInstance().stopSearchDevices();
        }

        // The field is not cleared; the next start replaces it.
        if (mOnSearchDeviceInfoResultBack != null && !mOnSearchDeviceInfoResultBack.isUnsubscribed()) {
            mOnSearchDeviceInfoResultBack.unsubscribe();
        }
        if (mView != null) {
            mView.onStopSearchingDevice();
        }
        stopQueryDeviceIdInTargetWifi();
        //没有传入checkCode时注册过checkcode的广播接收器，这里取消注册
        if (TextUtils.isEmpty(mCheckCode) && mCheckCodeQueryReceiver != null) {
            LocalBroadcastManager.getInstance(BaseApplication.mContext).unregisterReceiver(mCheckCodeQueryReceiver);
            mCheckCodeQueryReceiver = null;
        }
    }


    /**
     * Emits startProgress through mTotalTime inclusive, one value per second, and reports the
     * seconds left. With mTotalTime 100 and startProgress 90, the range holds 11 values, 90 to
     * 100, and the view gets 10 down to 0. startProgress must not exceed mTotalTime + 1, because
     * Observable.range rejects a negative count.
     */
    @Override
    public void startProgress(int startProgress) {
        mProcessSubscrip = Observable.range(startProgress, mTotalTime + 1 - startProgress)
                .concatMap(new Func1<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Integer integer) {
                        try {
                            // The sleep runs on the new thread from subscribeOn, not the main
                            // thread, and it also comes before the first value.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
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
                        if (mView != null) {
                            LogUtil.e("dwj", "process :" + integer + "; totalTime = " + mTotalTime);
                            // Passes the seconds remaining, not the elapsed count.
                            mView.onprogress(mTotalTime - integer);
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
        // The field is kept after unsubscribing; the next startProgress overwrites it.
        if (mProcessSubscrip != null && !mProcessSubscrip.isUnsubscribed()) {
            mProcessSubscrip.unsubscribe();
        }
    }

    @Override
    public void onDeviceSearched(int remainTime, LocalDevice localDevice) {
        if (TextUtils.isEmpty(localDevice.getDevice_id())) {
            return;
        }
        if (DevInfoEntityCache.getInstance().getDeviceInfoEntity(localDevice.getDevice_id()) == null) {
            DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
            deviceInfoEntity.setDeviceId(localDevice.getDevice_id());
            deviceInfoEntity.setSn(localDevice.getSn());
            DevInfoEntityCache.getInstance().updateDevInfo(deviceInfoEntity);
        }

    }

    @Override
    public void onSearchError() {

    }


    /**
     * Every 10 s, starting at once, the model is asked for details of every cached device. The
     * merged, sorted list is then pushed to the view. On error the chain has ended, so it
     * resubscribes and restarts after one 10 s period. The field is replaced, so stopSearchDevice
     * cancels only the newest subscription.
     */
    public void queryDeviceInfo() {
        queryDeviceInfo(0);
    }

    private void queryDeviceInfo(long initialDelay) {
        LogUtil.d(TAG, "queryDeviceInfo");
        // On each tick, the cache is read again, so ids found by any source since the last tick
        // are included.
        mOnSearchDeviceInfoResultBack = Observable.interval(initialDelay, 10000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<List<DeviceInfoEntity>>>() {
                    @Override
                    public Observable<List<DeviceInfoEntity>> call(Long aLong) {
                        LogUtil.d(TAG, "onSearchDeviceInfoResultBack flatMap");
                        return mQueryModel.obtainDeviceInfos(DevInfoEntityCache.getInstance().getDeviceInfoEntityList());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DeviceInfoEntity>>() {
                    @Override
                    public void call(List<DeviceInfoEntity> searchDeviceInfoEntities) {
                        if (mView != null) {
                            LogUtil.d(TAG, "onSearchDeviceInfoResultBack");

                            // The results are merged into the cache and the whole list is read
                            // back, so the view gets every cached device, not only those returned.
                            // Results are dropped while no view is set.
                            DevInfoEntityCache.getInstance().updateSearchDevList(searchDeviceInfoEntities);
                            List<DeviceInfoEntity> deviceInfoEntityList = DevInfoEntityCache.getInstance().getDeviceInfoEntityList();
                            DevInfoEntityCache.getInstance().sortList(deviceInfoEntityList);

                            mView.onSearchDeviceInfoResultBack(deviceInfoEntityList);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.d(TAG, "onSearchDeviceInfoResultBack throwable" + throwable.getMessage());
                        //出错重试
                        queryDeviceInfo(10000);

                    }
                });

    }

    private void setIsSearching(boolean isSearching) {
        mIsSearching = isSearching;
    }

    private boolean isIsSearching() {
        return mIsSearching;
    }

    @Override
    public void onSearchCallback(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (DevInfoEntityCache.getInstance().getDeviceInfoEntity(deviceId) == null) {
            DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
            deviceInfoEntity.setDeviceId(deviceId);
            DevInfoEntityCache.getInstance().updateDevInfo(deviceInfoEntity);
        }
    }

    /**
     * An inner, non-static class, so it acts on this presenter's check-code poll.
     */
    public class CheckCodeQueryBroadcastReceiver extends BroadcastReceiver {

        public static final String ACTION_OBTAIN_CHECKCODE = "ACTION_OBTAIN_CHECKCODE";
        public static final String ACTION_STOP_QUERY_DEV_IN_WIFI = "ACTION_STOP_QUERY_DEV_IN_WIFI";
        public static final String EXTRA_CHECK_CODE = "check_code";

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("checkCode", "receive ");
            if (intent != null) {
                String action = intent.getAction();
                LogUtil.e("checkCode", "action =  "+action);
                if (ACTION_OBTAIN_CHECKCODE.equals(action)) {
                    String checkCode = intent.getStringExtra(EXTRA_CHECK_CODE);
                    LogUtil.e("checkCode", "receive "+checkCode);
                    // Ignored if a check-code poll is already running.
                    queryDeviceIdInTargetWifi(checkCode);
                } else if (ACTION_STOP_QUERY_DEV_IN_WIFI.equals(action)){
                    stopQueryDeviceIdInTargetWifi();
                }
            }
        }
    }
}
