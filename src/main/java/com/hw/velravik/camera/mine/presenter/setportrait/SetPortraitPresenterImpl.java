package com.hw.velravik.camera.mine.presenter.setportrait;

import android.content.Context;
import android.hardware.Camera;

import base.module.BaseApplication;

import com.velravik.sdk.platform.result.v5.userinfo.SetAccountPortraitResult;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.mine.model.setportrait.ISetPortraitModel;
import com.hw.velravik.camera.mine.model.setportrait.SetPortraitModelImpl;
import com.hw.velravik.camera.mine.setportrait.ISetPortraitView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Uploads a Base64 portrait and tells the view, when there is one, how it went.
 */
public class SetPortraitPresenterImpl implements ISetPortraitPresenter {
    private ISetPortraitView mView;
    private ISetPortraitModel mModel;

    public SetPortraitPresenterImpl(ISetPortraitView view) {
        mView = view;
        mModel = new SetPortraitModelImpl();
    }

    @Override
    public void setPortrait(String base64Portrait) {
        mModel.setPortrait(base64Portrait)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetAccountPortraitResult>() {
                    @Override
                    public void call(SetAccountPortraitResult result) {
                        if (mView != null) {
                            mView.notifySetPortraitState(BaseApplication.mContext.getString(R.string.set_success));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.notifySetPortraitState(BaseApplication.mContext.getString(R.string.set_fail));
                        }
                    }
                });
    }

    @Override
    public int checkSelfPermission(Context context, String permission, int pid, int uid, String packageName) {
        return context.checkPermission(permission, pid, uid);
    }

    /** Opens and releases the back camera to learn whether another app holds it. */
    @Override
    public boolean checkCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
