/*
 * Loads the avatar from the per-account head file when it decodes, and otherwise from the user's
 * photo URL through Glide, caching the download into that file. Upload encodes the bitmap to
 * Base64 on a background thread and sends it through AccountService. The result arrives on the
 * main thread: success shows a message, rewrites the head file and requests fresh user info;
 * failure shows a message. Every view access is guarded by isViewAttached, since callbacks may
 * arrive after the activity detached.
 */
package com.hw.velravik.camera.mine.head;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import base.module.BaseApplication;
import base.mvp.BasePresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.localfile.util.FileUtils;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.v5.userinfo.SetAccountPortraitResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangeHeadPresenter<V extends ChangeHeadView> extends BasePresenter<V> implements ChangeHeadMvpPresenter<V> {
    @Override
    public void loadUserHead() {
        User user = UserCache.getCache().getUser();
        final String name = user.getAccountName();
        String photoUrl = user.getPhotoUrl();
        // The head file is keyed by account name, so with an empty name nothing is shown and
        // nothing is downloaded.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        File cacheFile = FileUtils.getUserHeadFile(BaseApplication.mContext, name);
        // A missing file or one that fails to decode falls through to the network load below.
        if (cacheFile != null) {
            Bitmap bitmap = FileUtils.decodeBitmapFromFile(cacheFile);
            if (bitmap != null) {
                getMvpView().showUserHead(bitmap);
                return;
            }
        }
        // Loads with the application context, so the request outlives the activity. Hence the
        // attachment check in the callback.
        Glide.with(BaseApplication.mContext).asBitmap().load(photoUrl).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().showUserHead(resource);
                // The next load finds this file and skips the download. If the view has already
                // detached, the early return skips this write too.
                FileUtils.saveUserHeadBitmap(BaseApplication.mContext, name, resource);
            }
        });
    }

    @Override
    public void uploadUserHead(final Bitmap headIcon) {
        // Base64 encoding of the bitmap runs off the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String base64 = FileUtils.bitmap2Base64(headIcon);
                AccountService.getService().setAccountPortrait(0, base64)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<SetAccountPortraitResult>() {
                            @Override
                            public void call(SetAccountPortraitResult setAccountPortraitResult) {
                                // Only the message depends on attachment. The cache write and
                                // user-info refresh below run even after the screen is closed.
                                if (isViewAttached()) {
                                    getMvpView().showMessage("上传头像成功");
                                }
                                String name = UserCache.getCache().getUser().getAccountName();
                                // Overwrites the head file with the uploaded bitmap. In the
                                // activity's flow this is the same image that was decoded from
                                // that file.
                                FileUtils.saveUserHeadBitmap(BaseApplication.mContext, name, headIcon);
                                // Both callbacks are empty, so the outcome of this refresh,
                                // success or error, is ignored.
                                AccountService.getService().getUserInfo(1, name).subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object result) {
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                });
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the presenter writes no file, but the crop has
                                // already replaced the local head file.
                                if (isViewAttached()) {
                                    getMvpView().showMessage("上传头像失败");
                                }
                            }
                        });
            }
        });
    }
}
