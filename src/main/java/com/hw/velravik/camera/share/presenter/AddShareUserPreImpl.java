/*
 * Presenter behind the add-share-user screen: it checks whether an account can be invited,
 * resolves an account from a QR code, and sends share invitations for one or more devices,
 * reporting each outcome to the IAddShareUserView. Each network method subscribes to an Rx
 * observable from the platform SDK and delivers results on the Android main thread. checkUser
 * rejects the signed-in account itself, then uses the sharer list to skip users who already hold
 * all the given devices before looking the account up. The three shareOrCancelDevices callers
 * build the same kind of request list for the target account, differing in device count and
 * whether permissions are attached.
 */
package com.hw.velravik.camera.share.presenter;

import android.net.Uri;

import base.module.BaseApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.user.UserInfo;
import com.velravik.sdk.platform.entity.v5.DeviceSharedUserInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.ListDeviceSharerResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDevShareWithPwdResult;
import com.velravik.sdk.platform.result.v5.userinfo.GetUserNameByQrCodeResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;
import com.velravik.sdk.platform.share.UserDeviceShareResult;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.throwable.PlatformApiError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.share.model.FriendInfo;
import com.hw.velravik.camera.share.model.QrCode;
import com.hw.velravik.camera.share.view.IAddShareUserView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddShareUserPreImpl implements IAddShareUserPre {
    
    /**
     * Set once in the constructor and never reassigned; every result of this presenter goes to it.
     */
    private IAddShareUserView addShareUserView;

    public AddShareUserPreImpl(IAddShareUserView addShareUserView) {
        this.addShareUserView = addShareUserView;
    }
    
    @Override
    public void checkUser(final List<String> devIds, final String newSharer) {
        // Comparing the cached account name with the input stops a self-invitation before any
        // network call; the comparison is case sensitive.
        if (UserCache.getCache().getUser().getAccountName().equals(newSharer)) {
            if (addShareUserView != null) {
                addShareUserView.onShowUserIsYourself(newSharer);
            }
            return;
        }
        //检查该用户是否已被分享该设备，如果没有，再调用接口检查用户是否存在。
        Velravik.get().getDeviceInfoService().listDeviceSharer(1)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<ListDeviceSharerResult, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(ListDeviceSharerResult listDeviceSharerResult) {
                        List<DeviceSharedUserInfo> shareUserInfos =
                                listDeviceSharerResult.getSharedUserInfos();
                        if (shareUserInfos != null) {
                            for (DeviceSharedUserInfo deviceSharedUserInfo : shareUserInfos) {
                                // Matches on the exact account string; a matching sharer holding
                                // every device in devIds ends the scan with true.
                                boolean isTheUser = deviceSharedUserInfo.getUserAccount()
                                        .equals(newSharer);
                                if (isTheUser) {
                                    List<String> sharedDevs =
                                            deviceSharedUserInfo.getDeviceIdList();
                                    boolean userHasSharedThisDev = false;
                                    if (sharedDevs != null) {
                                        // Stays true only if each requested id is in sharedDevs;
                                        // e.g. devIds [A, B] against sharedDevs [A] stops at B
                                        // with false, so the user counts as new, while an empty
                                        // devIds leaves it true.
                                        boolean containAllDevs = true;
                                        for (String devId : devIds) {
                                            boolean sharedThisDev = sharedDevs.contains(devId);
                                            if (!sharedThisDev) {
                                                containAllDevs = false;
                                                break;
                                            }
                                        }
                                        userHasSharedThisDev = containAllDevs;
                                    }
                                    // The view is told here, inside the chain, and the true value
                                    // makes the next step skip the account lookup.
                                    if (userHasSharedThisDev && addShareUserView != null) {
                                        addShareUserView.onShowUserHasSharedThisDevice();
                                        return Observable.just(true);
                                    }
                                }
                            }
                        }
                        // False also covers a null sharer list and a user who holds only some of
                        // the devices.
                        return Observable.just(false);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<UserInfoResult>>() {
                    @Override
                    public Observable<UserInfoResult> call(Boolean userHasSharedThisDev) {
                        // Only a user not already holding all the devices is looked up by account.
                        if (!userHasSharedThisDev) {
                            return Velravik.get().getAccountServiceV5()
                                    .getUserInfo(61, newSharer);
                        }
                        // RxJava 1 lets just emit a null item, which the subscriber below treats
                        // as nothing to report.
                        return Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfoResult>() {
                    @Override
                    public void call(UserInfoResult getUserInfoResult) {
                        // A null result or one without user info ends silently; any error in the
                        // chain, including a failed sharer list request, is reported as the user
                        // not existing.
                        if (getUserInfoResult != null) {
                            UserInfo existedUser = getUserInfoResult.getUserInfo();
                            if (existedUser != null) {
                                // The FriendInfo carries the account as typed, not one from the
                                // server, plus the alias and photo for display.
                                FriendInfo friendInfo = new FriendInfo();
                                friendInfo.setAccount(newSharer);
                                friendInfo.setAlias(existedUser.getAlias());
                                friendInfo.setHeadIconUrl(existedUser.getPhotoUrl());
                                if (addShareUserView != null) {
                                    addShareUserView.onUserIsNewSharer(newSharer, friendInfo);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (addShareUserView != null) {
                            addShareUserView.onShowUserNotExisted(newSharer);
                        }
                    }
                });
    }
    
    @Override
    public void shareDevice(String deviceId, String userAccount) {
        // Builds a one-entry request with no permission string; each entity in the reply triggers
        // its own success or failure callback.
        List<UserDeviceShareRequest.Share> shareList = new ArrayList<>();
        UserDeviceShareRequest.Share share = new UserDeviceShareRequest.Share();
        share.user_name = userAccount;
        share.device_id = deviceId;
        share.action = 1;
        shareList.add(share);
        ShareService.getInstance()
                .shareOrCancelDevices(51, shareList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDeviceShareResult>() {
                    @Override
                    public void call(UserDeviceShareResult result) {
                        List<UserDeviceShareResult.UserDeviceShareResponseEntity> entityList =
                                result.getShareDevicesResult();
                        // With several entities the view can get several callbacks, mixing success
                        // and failure; a failed entity reports the wait text instead of an error.
                        for (UserDeviceShareResult.UserDeviceShareResponseEntity entity : entityList) {
                            if (entity.isSuccessful) {
                                addShareUserView.onShareDevSuccess(
                                        BaseApplication.mContext.getString(R.string.share_send_invitation_ok));
                            } else {
                                addShareUserView.onShareDevFailed(BaseApplication.mContext.getString(
                                        R.string.share_send_invitation_wait));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (addShareUserView != null) {
                            addShareUserView.onShareDevFailed(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 分享设备并指定密码
     */
    @Override
    public void shareDeviceWith(String deviceId, String userAcc, String pwd) {

        // Unlike the list-based paths, this request carries a password for a single device and
        // reports success once, whatever the reply holds.
        Velravik.get().getDeviceInfoService().
                userDevShareWithPwd(53,
                        deviceId, pwd, userAcc, 1, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDevShareWithPwdResult>() {
                    @Override
                    public void call(UserDevShareWithPwdResult userDevShareWithPwdResult) {
                        if (addShareUserView != null) {
                            addShareUserView.onShareWithPwdSuccess(BaseApplication.mContext.getString(R.string.share_send_invitation_ok));

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (addShareUserView != null) {
                            // PlatformApiError supplies the server's error description; any other
                            // throwable falls back to its message.
                            if (throwable instanceof PlatformApiError) {
                                addShareUserView.onShareWithPwdFailure(((PlatformApiError) throwable).getErrorDescription());
                            } else {
                                addShareUserView.onShareWithPwdFailure(throwable.getMessage());
                            }

                        }
                    }
                });
    }

    @Override
    public void shareDevices(Map<String, List<DevSharePermission>> deviceShareInfos,
                             String userAccount) {
        List<UserDeviceShareRequest.Share> shareList = new ArrayList<>();
        // A null or empty map still sends a request, with an empty share list.
        if (deviceShareInfos != null) {
            Set<String> devIds = deviceShareInfos.keySet();
            if (devIds != null) {
                for (String devId : devIds) {
                    // Each device's permission list is serialized to JSON separately, so devices
                    // can carry different permissions.
                    String permissionStr = DevSharePermission.convertToJsonStr(
                            deviceShareInfos.get(devId));
                    UserDeviceShareRequest.Share tempShare = new UserDeviceShareRequest.Share();
                    tempShare.user_name = userAccount;
                    tempShare.device_id = devId;
                    tempShare.permission = permissionStr;
                    tempShare.action = 1;
                    shareList.add(tempShare);
                }
            }
        }
        ShareService.getInstance()
                .shareOrCancelDevices(51, shareList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDeviceShareResult>() {
                    @Override
                    public void call(UserDeviceShareResult result) {
                        List<UserDeviceShareResult.UserDeviceShareResponseEntity> entityList =
                                result.getShareDevicesResult();
                        // One callback per device entity; e.g. two devices with one rejected give
                        // one success and one failure call.
                        for (UserDeviceShareResult.UserDeviceShareResponseEntity entity : entityList) {
                            if (entity.isSuccessful) {
                                addShareUserView.onShareDevSuccess(
                                        BaseApplication.mContext.getString(R.string.share_send_invitation_ok));
                            } else {
                                addShareUserView.onShareDevFailed(BaseApplication.mContext.getString(
                                        R.string.share_send_invitation_wait));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (addShareUserView != null) {
                            addShareUserView.onShareDevFailed(throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void shareSingleDevice(String devId, List<DevSharePermission> deviceSharePermission,
                                  String userAccount) {
        List<UserDeviceShareRequest.Share> shareList = new ArrayList<>();
        // Builds the same request that shareDevices would build from a one-entry map.
        String permissionStr = DevSharePermission.convertToJsonStr(deviceSharePermission);
        UserDeviceShareRequest.Share tempShare = new UserDeviceShareRequest.Share();
        tempShare.user_name = userAccount;
        tempShare.device_id = devId;
        tempShare.permission = permissionStr;
        tempShare.action = 1;
        shareList.add(tempShare);
        ShareService.getInstance()
                .shareOrCancelDevices(51, shareList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDeviceShareResult>() {
                    @Override
                    public void call(UserDeviceShareResult result) {
                        List<UserDeviceShareResult.UserDeviceShareResponseEntity> entityList =
                                result.getShareDevicesResult();
                        for (UserDeviceShareResult.UserDeviceShareResponseEntity entity : entityList) {
                            if (entity.isSuccessful) {
                                addShareUserView.onShareDevSuccess(
                                        BaseApplication.mContext.getString(R.string.share_send_invitation_ok));
                            } else {
                                addShareUserView.onShareDevFailed(BaseApplication.mContext.getString(
                                        R.string.share_send_invitation_wait));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (addShareUserView != null) {
                            addShareUserView.onShareDevFailed(throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getUserNameByQrcode(String qrcode) {
        String qrCode;
        try {
            // First tries the scanned text as a QrCode JSON object; when that parses, its content
            // goes straight to the view as the user, with no server call.
            QrCode qrCodeStruct = new Gson().fromJson(qrcode, QrCode.class);
            // Gson returns null for empty input, which falls through to reading a qr_code URL
            // parameter.
            if (qrCodeStruct != null) {
                String id = qrCodeStruct.getQr_content();
                addShareUserView.onGetUserByQrCode(id);
                return;
            } else {
                qrCode = Uri.parse(qrcode).getQueryParameter("qr_code");
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            qrCode = Uri.parse(qrcode).getQueryParameter("qr_code");
        }

        // A missing qr_code parameter leaves qrCode null, and it is sent as is; any failure
        // reports code -1 with the user-not-exist text.
        AccountService.getService()
                .getUserNameByQrCode(1, qrCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetUserNameByQrCodeResult>() {
                    @Override
                    public void call(GetUserNameByQrCodeResult getUserNameByQrCodeResult) {
                        if (addShareUserView != null) {
                            addShareUserView.onGetUserByQrCode(getUserNameByQrCodeResult.getUsernameV2());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (addShareUserView != null) {
                            // The failure text is read through the SDK builder's context rather
                            // than BaseApplication.
                            addShareUserView.onGetUserByQrCodeFailed(-1, Velravik.get()
                                    .getBuilder()
                                    .getContext()
                                    .getResources()
                                    .getString(R.string.user_not_exist));
                        }
                    }
                });
    }
}
