/*
 * Loads the accounts the signed-in user has shared devices with, and a single account's profile,
 * for a view bound with bindView and held weakly. Each callback looks the view up afresh through
 * getView, so anything arriving after unBindView, or after the view is collected, is dropped. In
 * both loads, platform errors pass their server description to the view and other errors pass
 * their message.
 */
package com.hw.velravik.camera.share.presenter;

import android.content.Context;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.share.ListDeviceSharerResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.hw.velravik.camera.share.model.FriendInfo;
import com.hw.velravik.camera.share.view.ISharedUserInfoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SharedFriendPresenterImpl {

    private WeakReference<ISharedUserInfoView> mRef;

    private Context context;

    public SharedFriendPresenterImpl(Context context) {
        this.context = context;
    }

    /**
     * Replaces any earlier binding; results from a load reach the view only if a view is bound
     * when they arrive.
     */
    public void bindView(ISharedUserInfoView view) {
        mRef = new WeakReference<>(view);
    }

    public void unBindView() {
        if (mRef != null) {
            mRef.clear();
            mRef = null;
        }
    }

    /**
     * Returns null when no view is bound or when the bound view has been collected.
     */
    public ISharedUserInfoView getView() {
        if (mRef != null) {
            return mRef.get();
        }
        return null;
    }

    /**
     * 加载已分享的好友
     */
    public void loadSharedFriendList() {
        // The map step sits before observeOn, so conversion runs on whichever thread delivers the
        // SDK result and only the finished list moves to the main thread.
        ShareService.getInstance().getDeviceSharedUserList(31)
                .map(new Func1<ListDeviceSharerResult, List<FriendInfo>>() {
                    @Override
                    public List<FriendInfo> call(ListDeviceSharerResult listDeviceSharerResult) {
                        List<FriendInfo> friendInfoList = new ArrayList<>();
                        // A null result or a null user list yields an empty list, so the view sees
                        // a successful empty load rather than a failure. Each sharer becomes one
                        // FriendInfo carrying account, alias, head icon, device ids and user id,
                        // in the server's order.
                        if (listDeviceSharerResult != null && listDeviceSharerResult.getUserInfos() != null) {
                            for (ListDeviceSharerResult.DeviceSharedUserInfo sharedUserInfo : listDeviceSharerResult.getUserInfos()) {
                                FriendInfo friendInfo = new FriendInfo();
                                friendInfo.setAccount(sharedUserInfo.getUserAccount());
                                friendInfo.setAlias(sharedUserInfo.getUserAlias());
                                friendInfo.setHeadIconUrl(sharedUserInfo.getHeadIconUrl());
                                friendInfo.setDeviceIds(sharedUserInfo.getDeviceIdList());
                                friendInfo.setUserId(sharedUserInfo.getUserId());
                                friendInfoList.add(friendInfo);
                            }
                        }
                        return friendInfoList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FriendInfo>>() {
                    @Override
                    public void call(List<FriendInfo> friendInfoList) {

                        ISharedUserInfoView mIView = getView();
                        if (mIView != null) {
                            mIView.onLoadSharedFriendList(friendInfoList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ISharedUserInfoView mIView = getView();
                        // PlatformApiError reports its description to the view; any other error
                        // reports its message.
                        if (throwable instanceof PlatformApiError) {
                            if (mIView != null) {
                                mIView.onLoadSharedFriendListFailed(((PlatformApiError) throwable).getErrorDescription());
                            }
                        } else if (mIView != null) {
                            mIView.onLoadSharedFriendListFailed(throwable.getMessage());
                        }

                    }
                });
    }

    /**
     * load user information
     *
     * @param userAccount
     */
    public void loadUserInfo(String userAccount) {
        // The account's UserInfo is passed to the view as returned, so it may be null.
        Velravik.get().getAccountServiceV5().getUserInfo( 1, userAccount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfoResult>() {

                    @Override
                    public void call(UserInfoResult getUserInfoResult) {
                        ISharedUserInfoView mIView = getView();
                        if (mIView != null) {
                            mIView.onLoadUserInfoSuccess(getUserInfoResult.getUserInfo());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        ISharedUserInfoView mIView = getView();
                        if (e instanceof PlatformApiError) {
                            if (mIView != null) {
                                mIView.onLoadUserInfoFailed(((PlatformApiError) e).getErrorDescription());
                            }
                        } else if (mIView != null) {
                            mIView.onLoadUserInfoFailed(e.getMessage());
                        }
                    }
                });
    }
}
