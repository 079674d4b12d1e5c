/*
 * Wraps the device sharing server calls as RxJava Observables. They list the users a device is
 * shared with, remove a sharer by account, and share devices with accounts or cancel sharing in
 * one batch. The shared instance comes from getInstance. Each method builds a DeviceShareInterface
 * proxy, puts its arguments and the caller's requestId into a request, and returns the wrapped
 * call's Observable.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.DeviceShareInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.share.DelDeviceSharerRequest;
import com.velravik.sdk.platform.share.DelDeviceSharerResponse;
import com.velravik.sdk.platform.share.DelDeviceSharerResult;
import com.velravik.sdk.platform.share.ListDeviceSharerRequest;
import com.velravik.sdk.platform.share.ListDeviceSharerResponse;
import com.velravik.sdk.platform.share.ListDeviceSharerResult;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;
import com.velravik.sdk.platform.share.UserDeviceShareResponse;
import com.velravik.sdk.platform.share.UserDeviceShareResult;

import java.util.List;

import rx.Observable;

/**
 * 分享模块
 */
public class ShareService extends ModuleService {

    /**
     * Filled on the first getInstance call and reused afterwards.
     */
    private static ShareService mInstance = null;

    private ShareService() {
    }

    /**
     * Uses a single null check with no lock: the first call creates the instance and later calls
     * return it.
     */
    public static ShareService getInstance() {
        if (mInstance == null) {
            mInstance = new ShareService();
        }
        return mInstance;
    }

    /**
     * 功能描述：获取分享该设备的用户信息
     *
     * @param requestId 请求ID
     * @return 回调状态
     */
    public Observable<ListDeviceSharerResult> getDeviceSharedUserList(int requestId) {
        DeviceShareInterface rxCall = new PlatformApiRetrofit<>(DeviceShareInterface.class).getRxCallService();
        // Only requestId goes into this request; no device id or account is passed.
        final ListDeviceSharerRequest request = new ListDeviceSharerRequest(requestId);

        return new PlatformObservableWrapper<ListDeviceSharerResponse, ListDeviceSharerResult>(rxCall.getDeviceSharedUser(request), request, true) {
        }.get();
    }

    /**
     * 功能描述：删除分享者
     *
     * @param requestId 请求ID
     * @return 回调状态
     */
    public Observable<DelDeviceSharerResult> delDeviceShared(int requestId, String account) {
        DeviceShareInterface rxCall = new PlatformApiRetrofit<>(DeviceShareInterface.class).getRxCallService();
        // account names the sharer to remove and is forwarded as given.
        final DelDeviceSharerRequest request = new DelDeviceSharerRequest(requestId, account);

        return new PlatformObservableWrapper<DelDeviceSharerResponse, DelDeviceSharerResult>(rxCall.delDeviceSharedUser(request), request, true) {
        }.get();
    }


    /**
     * 功能描述： 分享设备给账号或取消分享
     *
     * @param requestId 请求ID
     * @param shares    分享或取消分享的列表
     * @return 回调状态
     */
    public Observable<UserDeviceShareResult> shareOrCancelDevices(int requestId, List<UserDeviceShareRequest.Share> shares) {
        DeviceShareInterface rxCall = new PlatformApiRetrofit<>(DeviceShareInterface.class).getRxCallService();
        // The whole shares list goes into one request and one server call, rather than one call
        // per entry.
        final UserDeviceShareRequest request = new UserDeviceShareRequest(requestId, shares);

        return new PlatformObservableWrapper<UserDeviceShareResponse, UserDeviceShareResult>(rxCall.ownerShareOrCancelDevice(request), request, true) {
        }.get();
    }


}
