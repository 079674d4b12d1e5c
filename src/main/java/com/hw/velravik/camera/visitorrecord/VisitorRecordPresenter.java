/*
 * Fetches a device's watch records from the SDK, drops the ones made by the signed-in user, and
 * hands the rest to a weakly held view on the main thread. bindView must be called before
 * getVisitorRecordList for results to be delivered; after unBindView, late results are dropped.
 */
package com.hw.velravik.camera.visitorrecord;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.v5.deviceinfo.ListDeviceWatchInfoResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import video.presenter.IPresenter;

public class VisitorRecordPresenter implements IPresenter {

    /**
     * Weak so a pending request does not keep a closed screen in memory.
     */
    private WeakReference<IVisitorRecordView> mViewRef;

    public void bindView(IVisitorRecordView view) {
        mViewRef = new WeakReference<IVisitorRecordView>(view);
    }

    public void getVisitorRecordList(String deviceId) {
        Velravik.get().getDeviceInfoService().listDeviceWatchInfo(1, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListDeviceWatchInfoResult>() {
                    @Override
                    public void call(ListDeviceWatchInfoResult listDeviceWatchInfoResult) {
                        // Checked on every callback because the view may have been unbound or
                        // collected before the response came.
                        if (null != mViewRef && null != mViewRef.get()) {
                            mViewRef.get().onVisitorRecordList(filterMyVisitorRecords
                                    (listDeviceWatchInfoResult.getWatchInfos()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (null != mViewRef && null != mViewRef.get()) {
                            // Errors reach the view as null, which it shows as the empty tip.
                            mViewRef.get().onVisitorRecordList(null);
                        }
                    }
                });
    }

    public void unBindView() {
        if (null != mViewRef) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * 过滤自己的观看记录
     */
    public List<ListDeviceWatchInfoResult.WatchInfo> filterMyVisitorRecords(List<ListDeviceWatchInfoResult.WatchInfo>
                                                                                    watchInfoList) {
        // Each record whose user id equals the signed-in user's id, ignoring case, is removed from
        // the given list in place; the same list object is returned and null passes through.
        String userID = UserCache.getCache().getUser().getUserId();
        if (null != watchInfoList) {
            Iterator<ListDeviceWatchInfoResult.WatchInfo> iterator = watchInfoList.iterator();
            while (iterator.hasNext()) {
                ListDeviceWatchInfoResult.WatchInfo watchInfo = iterator.next();
                if (watchInfo.getUser_id().equalsIgnoreCase(userID)) {
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the loop.
                    iterator.remove();
                }
            }
        }

        return watchInfoList;
    }
}
