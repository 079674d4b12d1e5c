/*
 * Looks up whether an account may receive a camera share and sends share requests through the
 * platform SDK, reporting each outcome to a view held only through a weak reference, so a finished
 * view can still be garbage-collected. checkUser chains three stages: a local self-check, a scan
 * of the current sharer list, and a user-info fetch. shareDevice, shareDevices and
 * shareSingleDevice each build one UserDeviceShareRequest.Share per device and send them in a
 * single shareOrCancelDevices call, mapping every per-device result to a success or failure
 * callback. shareDeviceWith uses a separate password-based call instead. Every request observes on
 * the Android main thread before its subscriber runs, so view callbacks happen there.
 */
package com.hw.velravik.camera.share.presenter;

import base.module.BaseApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.user.UserInfo;
import com.velravik.sdk.platform.entity.v5.DeviceSharedUserInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.ListDeviceSharerResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDevShareWithPwdResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;
import com.velravik.sdk.platform.share.UserDeviceShareResult;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.throwable.PlatformApiError;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.share.model.FriendInfo;
import com.hw.velravik.camera.share.view.AddSharerViewInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddSharerPresenterImpl {

    /**
     * Callbacks re-read this reference each time they fire, since the view may be collected while
     * a request is still in flight.
     */
    private WeakReference<AddSharerViewInterface> addSharerViewInterfaceWeakReference;

    public AddSharerPresenterImpl(AddSharerViewInterface addSharerViewInterface) {
        addSharerViewInterfaceWeakReference = new WeakReference<AddSharerViewInterface>(addSharerViewInterface);
    }

    /**
     * check whether user can receive a share and return his name and icon
     *
     * @param userAccount user's account
     */
    public void checkUser(final String deviceId, final String userAccount) {
        // An account equal to the cached signed-in account name is reported as the user themself
        // and no request is made; the comparison is exact, so a difference in letter case falls
        // through to the remote lookup.
        if (UserCache.getCache().getUser().getAccountName().equals(userAccount)) {
            if (addSharerViewInterfaceWeakReference.get() != null) {
                addSharerViewInterfaceWeakReference.get().onShowUserIsYourself(userAccount);
            }
        } else {
            // subscribeOn starts the chain on a new thread, but the first observeOn moves the
            // sharer list onto the main thread, so the view callback inside the first flatMap runs
            // there; the second observeOn brings the final user-info result back to the main
            // thread. An error at any stage, including a failed sharer listing, ends in the single
            // error handler below.
            Velravik
                    .get()
                    .getDeviceInfoService()
                    .listDeviceSharer(1 )
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<ListDeviceSharerResult, Observable<Boolean>>() {

                        @Override
                        public Observable<Boolean> call(ListDeviceSharerResult listDeviceSharerResult) {
                            // Scans the sharers for the exact account, and a null list counts as
                            // not shared. Example: with sharers [a holding d1,d2; b holding d3],
                            // checking a for d2 reports already-shared and emits true, while
                            // checking a for d3 emits false.
                            List<DeviceSharedUserInfo> sharedUserInfos = listDeviceSharerResult.getSharedUserInfos();
                            boolean isShareUserShareDeviceSuccess = false;
                            if(sharedUserInfos != null){
                                for (DeviceSharedUserInfo sharedUserInfo : sharedUserInfos){
                                    if(sharedUserInfo.getUserAccount().equals(userAccount)){
                                        List<String> deviceIdList = sharedUserInfo.getDeviceIdList();
                                        // The flag becomes true only when the device is in that
                                        // sharer's list and the view is still reachable; the break
                                        // stops at the first match.
                                        if(deviceIdList!=null && deviceIdList.contains(deviceId) && addSharerViewInterfaceWeakReference.get() != null){
                                            addSharerViewInterfaceWeakReference.get().onShowUserHasSharedThisDevice();
                                            isShareUserShareDeviceSuccess = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            return Observable.just(isShareUserShareDeviceSuccess);
                        }
                    })
                    .flatMap(new Func1<Boolean, Observable<UserInfoResult>>() {
                        @Override
                        public Observable<UserInfoResult> call(Boolean isShared) {
                            // Only an account that does not already hold this device is looked up;
                            // otherwise a null item is emitted so the subscriber skips any further
                            // report.
                            if(!isShared){
                                return Velravik
                                   .get()
                                   .getAccountServiceV5()
                                   .getUserInfo(61 , userAccount);
                            }
                            return Observable.just(null);
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new Action1<UserInfoResult>() {
                        @Override
                        public void call(UserInfoResult getUserInfoResult) {
                            // A null result (device already shared) or a null UserInfo ends
                            // silently; otherwise the entered account plus the looked-up alias and
                            // photo URL form the FriendInfo handed to the view.
                            if (getUserInfoResult != null) {
                                UserInfo userInfo = getUserInfoResult.getUserInfo();
                                if (userInfo != null) {
                                    FriendInfo friendInfo = new FriendInfo();
                                    friendInfo.setAccount(userAccount);
                                    friendInfo.setAlias(userInfo.getAlias());
                                    friendInfo.setHeadIconUrl(userInfo.getPhotoUrl());
                                    if (addSharerViewInterfaceWeakReference.get() != null) {
                                        addSharerViewInterfaceWeakReference.get().onUserIsNewSharer(userAccount, friendInfo);
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Every failure is presented as a non-existent user, whether it came
                            // from the sharer listing or from the user-info lookup.
                            if (addSharerViewInterfaceWeakReference.get() != null) {
                                addSharerViewInterfaceWeakReference.get().onShowUserNotExisted(userAccount);
                            }
                        }
                    });
        }
    }


    /**
     * Shares one device to shareName in a one-element list, leaving share.permission unset.
     */
    public void shareDevice(String deviceId, String shareName) {
        List<UserDeviceShareRequest.Share> shares = new ArrayList<>();
        UserDeviceShareRequest.Share share = new UserDeviceShareRequest.Share();
        share.user_name = shareName;
        share.device_id = deviceId;
        share.action = 1; //1：表示分享设备  2：取消分享设备
        shares.add(share);
        ShareService.getInstance().shareOrCancelDevices(51, shares)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDeviceShareResult>() {
                    @Override
                    public void call(UserDeviceShareResult userDeviceShareResult) {
                        // Each per-device entry produces its own view call: success shows the
                        // invitation-sent text and failure the invitation-wait text, so one
                        // returned entry yields exactly one callback.
                        for (UserDeviceShareResult.UserDeviceShareResponseEntity userDeviceShareResponseEntity : userDeviceShareResult.getShareDevicesResult()) {
                            if (userDeviceShareResponseEntity.isSuccessful) {
                                addSharerViewInterfaceWeakReference.get().onShareDevSuccess( BaseApplication.mContext.getString(R.string.share_send_invitation_ok));
                            } else {
                                addSharerViewInterfaceWeakReference.get().onShareDevFailed( BaseApplication.mContext.getString(R.string.share_send_invitation_wait));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (addSharerViewInterfaceWeakReference.get() != null) {
                            // Any error passes the raw exception message, which Throwable allows
                            // to be null.
                            addSharerViewInterfaceWeakReference.get().onShareDevFailed(throwable.getMessage());
                        }
                    }
                });
    }


    /**
     * share device with pwd
     *
     *
     * @param deviceId    device id
     * @param userAcc user's account
     */
    public void shareDeviceWith(final String deviceId, final String userAcc, String pwd) {

        // The password-based share reports success with the invitation-sent text without
        // inspecting the contents of the result.
        Velravik.get().getDeviceInfoService().userDevShareWithPwd(53 , deviceId,pwd,userAcc,1 , null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDevShareWithPwdResult>() {
                    @Override
                    public void call(UserDevShareWithPwdResult userDevShareWithPwdResult) {
                        if (addSharerViewInterfaceWeakReference.get() != null) {
                            addSharerViewInterfaceWeakReference.get().onShareWithPwdSuccess(
                                    BaseApplication.mContext.getString(R.string.share_send_invitation_ok));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (addSharerViewInterfaceWeakReference.get() != null) {
                            // A PlatformApiError supplies its server error description; any other
                            // error falls back to its message.
                            if (throwable instanceof PlatformApiError) {
                                addSharerViewInterfaceWeakReference
                                        .get().onShareWithPwdFailure(((PlatformApiError) throwable).getErrorDescription());
                            } else {
                                addSharerViewInterfaceWeakReference
                                        .get().onShareWithPwdFailure(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Builds one share per map key, each carrying that device's permissions serialized by
     * DevSharePermission.convertToJsonStr; a null map still sends the request, with an empty share
     * list. Example: {cam1: [p1], cam2: [p2, p3]} produces two shares for shareName and, if both
     * succeed, two onShareDevSuccess calls.
     */
    public void shareDevices(Map<String, List<DevSharePermission>> listMap, String shareName) {

        List<UserDeviceShareRequest.Share> shares = new ArrayList<>();
        if (listMap != null) {
            Set<String> deviceIdSet = listMap.keySet();
            if (deviceIdSet != null) {
                for (String deviceId : deviceIdSet) {
                    List<DevSharePermission> deviceSharePermissionList = listMap.get(deviceId);
                    String sharePermissionJsonStr = DevSharePermission.convertToJsonStr(deviceSharePermissionList);
                    UserDeviceShareRequest.Share share = new UserDeviceShareRequest.Share();
                    share.user_name = shareName;
                    share.device_id = deviceId;
                    share.permission = sharePermissionJsonStr;
                    share.action = 1; //1：表示分享设备  2：取消分享设备
                    shares.add(share);
                }
            }
        }
        ShareService.getInstance().shareOrCancelDevices(51, shares)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDeviceShareResult>() {
                    @Override
                    public void call(UserDeviceShareResult userDeviceShareResult) {
                        // Callbacks follow the order of the server's per-device results, with one
                        // view call per entry.
                        for (UserDeviceShareResult.UserDeviceShareResponseEntity userDeviceShareResponseEntity : userDeviceShareResult.getShareDevicesResult()) {
                            if (userDeviceShareResponseEntity.isSuccessful) {
                                addSharerViewInterfaceWeakReference.get().onShareDevSuccess(BaseApplication.mContext.getString(R.string.share_send_invitation_ok));
                            } else {
                                addSharerViewInterfaceWeakReference.get().onShareDevFailed(BaseApplication.mContext.getString(R.string.share_send_invitation_wait));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (addSharerViewInterfaceWeakReference.get() != null) {
                            // Unlike shareDevice and shareSingleDevice, this path prefers the
                            // platform's error description over the exception message.
                            if (throwable instanceof PlatformApiError) {

                                PlatformApiError platformApiError = ((PlatformApiError) throwable);
                                String errorResponse = platformApiError.getErrorDescription();
                                addSharerViewInterfaceWeakReference.get().onShareDevFailed(errorResponse);
                            } else {
                                addSharerViewInterfaceWeakReference.get().onShareDevFailed(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Works like shareDevice but attaches the given permissions, serialized as JSON, to the single
     * share.
     */
    public void shareSingleDevice(String deviceId, List<DevSharePermission> devicePermissions, String shareName) {
        List<UserDeviceShareRequest.Share> shares = new ArrayList<>();

        String permissionJson = DevSharePermission.convertToJsonStr(devicePermissions);

        UserDeviceShareRequest.Share share = new UserDeviceShareRequest.Share();
        share.user_name = shareName;
        share.device_id = deviceId;
        share.permission = permissionJson;
        share.action = 1; //1：表示分享设备  2：取消分享设备
        shares.add(share);

        ShareService.getInstance().shareOrCancelDevices(51, shares)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDeviceShareResult>() {
                    @Override
                    public void call(UserDeviceShareResult userDeviceShareResult) {
                        for (UserDeviceShareResult.UserDeviceShareResponseEntity userDeviceShareResponseEntity : userDeviceShareResult.getShareDevicesResult()) {
                            if (userDeviceShareResponseEntity.isSuccessful) {
                                addSharerViewInterfaceWeakReference.get().onShareDevSuccess( BaseApplication.mContext.getString(R.string.share_send_invitation_ok));
                            } else {
                                addSharerViewInterfaceWeakReference.get().onShareDevFailed(BaseApplication.mContext.getString(R.string.share_send_invitation_wait));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (addSharerViewInterfaceWeakReference.get() != null) {
                            // Every error, platform or otherwise, reports only getMessage().
                            addSharerViewInterfaceWeakReference.get().onShareDevFailed(throwable.getMessage());
                        }
                    }
                });
    }
}
