/*
 * Backs the user-centre screen with account-service calls and caching of the head image.
 * loadUserInfo requests user info, then shows the alias from UserCache and a head image, taking it
 * from the local head file or else loading the photo URL with Glide and saving it to that file.
 * onLogoutClick shows loading, logs out on a new thread, closes devices and clears the state
 * monitor, then opens login or shows the error. onClickQRCode turns the fetched QR content into a
 * square bitmap for the dialog and refreshes the saved head file in a separate step. The
 * user-info, logout and image callbacks check isViewAttached before touching the view.
 */
package com.hw.velravik.camera.mine.person;

import android.graphics.Bitmap;
import android.util.Log;

import base.module.BaseApplication;
import base.mvp.BasePresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.localfile.util.FileUtils;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.v5.userinfo.GetUserQrCodeResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.hw.velravik.camera.utils.DisplayUtil;
import com.qr.encoder.QRCode;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PersonPresenter<V extends PersonMvpView> extends BasePresenter<V> implements PersonMvpPresenter<V> {

    @Override
    public void loadUserInfo() {
        // The result object is never read; the alias, account and photo URL all come from
        // UserCache once the request completes.
        AccountService.getService().getUserInfo(1, UserCache.getCache().getUser().getAccountName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfoResult>() {
                    @Override
                    public void call(UserInfoResult userInfoResult) {
                        User user = UserCache.getCache().getUser();
                        // The user is read from the cache before this check, but the view is
                        // touched only after it.
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().showUserAlias(user.getAlias());
                        final String account = user.getAccountName();
                        // A non-null file that decodes to a bitmap ends the callback early, so
                        // Glide runs only when the file is missing or fails to decode.
                        File file = FileUtils.getUserHeadFile(BaseApplication.mContext, account);
                        if (file != null) {
                            Bitmap bitmap = FileUtils.decodeBitmapFromFile(file);
                            if (bitmap != null) {
                                getMvpView().showUserIcon(bitmap);
                                return;
                            }
                        }
                        // The downloaded image is shown and also written to the head file, so the
                        // next load can take the local path.
                        Glide.with(BaseApplication.mContext)
                                .asBitmap()
                                .load(user.getPhotoUrl())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        getMvpView().showUserIcon(resource);
                                        // Saving happens only while the view is attached, because
                                        // the early return comes before it.
                                        FileUtils.saveUserHeadBitmap(BaseApplication.mContext, account, resource);
                                    }
                                });

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onLogoutClick() {
        // If the view is already detached, no logout request is sent at all.
        if (!isViewAttached()) {
            return;
        }
        getMvpView().showLoading();
        // subscribeOn moves the request onto a new thread, while observeOn delivers both outcomes
        // on the main thread, where the view calls must run.
        AccountService.getService().logout(0)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserLogoutResult>() {
                    @Override
                    public void call(UserLogoutResult userLogoutResult) {
                        // Devices are closed and the state monitor is cleared before the attach
                        // check, so this local teardown happens even if the screen has gone.
                        DeviceHelper.closeAll();
                        StateMonitor.getInstance().clean();
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        getMvpView().openLoginActivity();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        // The message is a fixed failure prefix followed by the throwable's
                        // toString.
                        getMvpView().showMessage("退出登录失败：" + throwable);
                    }
                });
    }

    @Override
    public void onClickQRCode() {
        if (!isViewAttached()) {
            return;
        }
        User user = UserCache.getCache().getUser();
        final String account = user.getAccountName();
        final String alias = user.getAlias();
        // The size is computed once here and captured for the callback, so the QR bitmap is square
        // with width equal to height.
        final int qrCodeSize = DisplayUtil.dp2px(BaseApplication.mContext, 180.0F);
        AccountService.getService().getQrcode(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetUserQrCodeResult>() {
                    @Override
                    public void call(GetUserQrCodeResult getUserQrCodeResult) {
                        Log.e("QRCODE", "GetUserQrCodeResult : " + getUserQrCodeResult.toString());
                        // createQRImage returns null if image creation throws IOException, and
                        // that null is passed on to the dialog unchanged.
                        Bitmap qrCode = createQRImage(getUserQrCodeResult.getQrcode(), qrCodeSize, qrCodeSize);
                        File findFile = FileUtils.getUserHeadFile(BaseApplication.mContext, account);
                        // The dialog opens whether or not a local head file exists; without one,
                        // the head image is null. Both branches pass the same arguments, so a decode
                        // result of null is passed on as the head image.
                        Bitmap bitmap = null;
                        if (findFile != null) {
                            bitmap = FileUtils.decodeBitmapFromFile(findFile);
                        }
                        if (bitmap != null) {
                            getMvpView().showQRCode(bitmap, alias, account, qrCode);
                        } else {
                            getMvpView().showQRCode(bitmap, alias, account, qrCode);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // This starts right after the QR request without waiting for it, so the dialog may read
        // the previous head file. The download only saves to the file and shows nothing, leaving a
        // fresh file for later loads.
        Glide.with(BaseApplication.mContext)
                .asBitmap()
                .load(user.getPhotoUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (!isViewAttached()) {
                            return;
                        }
                        FileUtils.saveUserHeadBitmap(BaseApplication.mContext, account, resource);
                    }
                });
    }
    /**
     * Encodes url into a QR image and stretches it to exactly widthPix by heightPix. With
     * filtering off, the scaling samples the nearest pixel, so module edges stay sharp instead of
     * blurring. On IOException it logs the stack trace and returns null.
     */
    public static Bitmap createQRImage(String url, final int widthPix, final int heightPix) {
        QRCode qrCode = QRCode.getMinimumQRCode(url, 1);
        qrCode.make();

        Bitmap bitmap = null;
        try {
            bitmap = qrCode.createImage(1, 1);
            bitmap = Bitmap.createScaledBitmap(bitmap, widthPix, heightPix, false);//改变图片的大小
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds a JSON object with qr_type and qr_content keys and returns it as text. If a put
     * throws, the stack trace is printed and whatever was added so far is still returned.
     */
    public String setQrJson(String qrCodeContent , int qrCodeType){
        JSONObject js = new JSONObject();
        try {
            js.put("qr_type", qrCodeType);
            js.put("qr_content", qrCodeContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }
}
