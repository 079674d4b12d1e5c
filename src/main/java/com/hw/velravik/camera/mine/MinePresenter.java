/*
 * Drives the account ("mine") screen. It reads the cached user and then loads the profile, the
 * avatar, the new-message flag and the QR code, and it handles logout. Each request runs on a new
 * thread and is observed on the main thread. Every callback re-checks isViewAttached before
 * touching the view, so results that arrive after the screen detaches are dropped. Avatars are
 * cached on disk in a file keyed by the SHA-256 of the account name. The server path and the QR
 * click write that file, and the local path and the QR dialog read it back.
 */
package com.hw.velravik.camera.mine;

import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;

import base.module.BaseApplication;
import base.mvp.BasePresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.localfile.util.FileUtils;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SystemMessageService;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgListResultV5;
import com.velravik.sdk.platform.result.v5.userinfo.GetUserQrCodeResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.SHA256Util;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.preference.GlobalPrefs;
import com.hw.velravik.camera.utils.DisplayUtil;
import com.qr.encoder.QRCode;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * V is bound to MineMvpView, so getMvpView() exposes the show/hide callbacks used throughout.
 */
public class MinePresenter<V extends MineMvpView> extends BasePresenter<V> implements MineMvpPresenter<V> {

    /**
     * 获取用户信息
     */
    @Override
    public void loadUserInfo(final boolean fromServer) {
        // Returns quietly when no user is cached or no view is attached. Only an empty account
        // name is reported to the view as an error.
        User user = UserCache.getCache().getUser();
        if (user == null) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        final String account = user.getAccountName();
        if (TextUtils.isEmpty(account)) {
            if (getMvpView() != null) {
                getMvpView().onError("account is empty!");
            }
            return;
        }

        // The account name is shown before any request, so it appears at once in both the server
        // and the local branch.
        if (getMvpView() != null) {
            getMvpView().showUserAccount(account);
        }

        if (fromServer) {
            if (getMvpView() != null) {
                getMvpView().showLoading();
            }
            // Loading is shown before the call and hidden on both the success and the error path,
            // always on the main thread.
            AccountService.getService().getUserInfo(1, account)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfoResult>() {
                    @Override
                    public void call(UserInfoResult userInfoResult) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            getMvpView().showUserAlias(userInfoResult.getUserInfo().getAlias());
                        }
                        // The fresh photo URL is loaded from the network, which also refreshes the
                        // on-disk avatar that the local branch and the QR dialog read.
                        loadUserHead(true, account,
                            userInfoResult.getUserInfo().getPhotoUrl());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                        }
                        // On failure only the account name set above has changed. The alias and
                        // the icon stay as they were.
                        handleApiError(throwable);
                    }
                });
        } else {
            // Offline path: the alias comes from the cached User, and the avatar is read only from
            // disk, never from the network.
            if (getMvpView() != null) {
                getMvpView().showUserAlias(user.getAlias());
            }
            loadUserHead(false, user.getAccountName(), user.getPhotoUrl());
        }
    }

    /**
     * 加载用户头像
     *
     * @param fromServer 是否从服务器请求
     * @param account 用户账号
     * @param url 头像地址
     *
     */
    private void loadUserHead(boolean fromServer, final String account, final String url) {
        // If Glide fails, onResourceReady is not called, so showUserIcon is skipped and no file is
        // written.
        if (fromServer) {
            Glide.with(BaseApplication.mContext)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                    .placeholder(R.drawable.header_default)
                    .error(R.drawable.header_default)
                )
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (getMvpView() != null) {
                            getMvpView().showUserIcon(resource);
                        }
                        // Hashing the account makes the same account always map to the same file
                        // name, so the local branch and onClickQRCode find this file.
                        FileUtils.saveUserHeadBitmap(BaseApplication.mContext, SHA256Util.sha256(account), resource);
                    }
                });

        } else {
            // If the file is missing or fails to decode, showUserIcon is not called and the view
            // keeps its current icon.
            File file = FileUtils.getUserHeadFile(BaseApplication.mContext, SHA256Util.sha256(account));
            if (file != null) {
                Bitmap headBitmap = FileUtils.decodeBitmapFromFile(file);
                if (headBitmap != null) {
                    if (getMvpView() != null) {
                        getMvpView().showUserIcon(headBitmap);
                    }
                }
            }
        }
    }

    /**
     * 加载是否有新的系统消息
     *
     */
    @Override
    public void loadNewSysMsg() {
        // The last read time is captured once, before the request. Any message created strictly
        // after it counts as new.
        final long mLastNewSysMsgTime = GlobalPrefs.getPreferences(BaseApplication.mContext).getLastSysMsgReadTime();
        SystemMessageService.getService()
            .getSysMsgListV5(0, System.currentTimeMillis(), 30)
            .subscribeOn(Schedulers.newThread())
            .map(new Func1<GetSysMsgListResultV5, Boolean>() {
                @Override
                public Boolean call(GetSysMsgListResultV5 result) {
                    if (result != null) {
                        List<SdkBaseSysMsg> messages = result.messages();
                        if (messages != null && messages.size() > 0) {
                            for (int i = 0; i < messages.size(); i++) {
                                if (messages.get(i).createTime > mLastNewSysMsgTime) {
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean hasNewMsg) {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (getMvpView() != null) {
                        getMvpView().showNewSysMsg(hasNewMsg);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failed check is shown as "no new messages" rather than as an error.
                    if (!isViewAttached()) {
                        return;
                    }
                    if (getMvpView() != null) {
                        getMvpView().showNewSysMsg(false);
                    }
                }
            });
    }

    @Override
    public void logout() {
        if (!isViewAttached()) {
            return;
        }
        // showLoading is called only when logout is invoked on the main thread. hideLoading in the
        // callbacks runs on the main thread in any case.
        if (getMvpView() != null && Looper.myLooper() == Looper.getMainLooper()) {
            getMvpView().showLoading();
        }
        AccountService.getService()
            .logout(0)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<UserLogoutResult>() {
                @Override
                public void call(UserLogoutResult userLogoutResult) {
                    // closeAll and clean run before the attach check, so they take effect on a
                    // successful logout even if the screen is gone.
                    DeviceHelper.closeAll();
                    StateMonitor.getInstance().clean();
                    if (!isViewAttached()) {
                        return;
                    }
                    if (getMvpView() != null) {
                        getMvpView().hideLoading();
                        getMvpView().openLoginActivity();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (getMvpView() != null) {
                        getMvpView().hideLoading();
                        // On failure the screen stays open, and the message shows the throwable's
                        // string after the prefix.
                        getMvpView().showMessage("退出登录失败：" + throwable);
                    }
                }
            });
    }

    /**
     * 获取用户二维码
     *
     */
    @Override
    public void onClickQRCode() {
        if (!isViewAttached()) {
            return;
        }
        User user = UserCache.getCache().getUser();
        // As in loadUserInfo, there is nothing to show without a cached user.
        if (user == null) {
            return;
        }
        final String account = user.getAccountName();
        final String alias = user.getAlias();

        // The QR image is a square whose side is 180 dp converted to pixels for this display.
        final int qrCodeSize = DisplayUtil.dp2px(BaseApplication.mContext, 180.0F);
        // The QR request and the avatar download below start together, and nothing waits for the
        // download. The dialog uses whatever head file is on disk when the QR result arrives; the
        // fresh download serves later opens.
        AccountService.getService()
            .getQrcode(1)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<GetUserQrCodeResult>() {
                @Override
                public void call(GetUserQrCodeResult getUserQrCodeResult) {
                    String qrcode = getUserQrCodeResult.getQrcode();
                    // createQRImage runs here on the main thread, because observeOn moved this
                    // callback there.
                    Bitmap qrBitmap = createQRImage(qrcode, qrCodeSize, qrCodeSize);
                    File headFile = FileUtils.getUserHeadFile(BaseApplication.mContext, SHA256Util.sha256(account));
                    // The QR dialog is shown whether or not a head file exists on disk. Every
                    // branch passes the head bitmap through, even when it is null.
                    if (headFile != null && headFile.exists()) {
                        Bitmap headBitmap = FileUtils.decodeBitmapFromFile(headFile);
                        if (headBitmap != null) {
                            if (getMvpView() != null) {
                                getMvpView().showQRCode(headBitmap, alias, account, qrBitmap);
                            }
                        } else {
                            if (getMvpView() != null) {
                                getMvpView().showQRCode(headBitmap, alias, account, qrBitmap);
                            }
                        }
                    } else {
                        if (getMvpView() != null) {
                            getMvpView().showQRCode(null, alias, account, qrBitmap);
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });

        //下载头像图片到本地
        Glide.with(BaseApplication.mContext)
            .asBitmap()
            .load(user.getPhotoUrl())
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (!isViewAttached()) {
                        return;
                    }
                    // The avatar is saved only while the view is still attached.
                    FileUtils.saveUserHeadBitmap(BaseApplication.mContext, SHA256Util.sha256(account), resource);
                }
            });
    }

    //生成二维码
    public static Bitmap createQRImage(String url, final int width, final int height) {
        QRCode qrCode = QRCode.getMinimumQRCode(url, 1);
        qrCode.make();
        Bitmap bitmap = null;
        try {
            bitmap = qrCode.createImage(1, 1);
            // The small rendered code is scaled to the requested size with filtering off, so
            // module edges stay sharp instead of blurring.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        } catch (IOException e) {
            // createImage throwing leaves bitmap null, so the caller then receives a null QR
            // bitmap.
            e.printStackTrace();
        }
        return bitmap;
    }

}
