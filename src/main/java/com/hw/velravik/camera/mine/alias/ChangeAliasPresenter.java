/*
 * Handles saving and leaving the account alias editor. onClickSave checks the input locally and
 * skips the network when nothing changed. Otherwise it sends the new alias through AccountService
 * on a background thread and delivers the result on the main thread. Each async callback first
 * checks that the view is still attached, so a closed screen gets no messages.
 */
package com.hw.velravik.camera.mine.alias;

import android.text.TextUtils;

import base.mvp.BasePresenter;

import com.velravik.sdk.platform.result.v5.userinfo.SetAccountAliasResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangeAliasPresenter<V extends ChangeAliasMvpView> extends BasePresenter<V> implements ChangeAliasMvpPresenter<V> {


    @Override
    public void onClickSave(String oldAlias, String newAlias) {

        // Empty or all-whitespace input, for example "   ", is rejected with a prompt; the input
        // is not trimmed before sending, so " Tom " goes out unchanged.
        if ((TextUtils.isEmpty(newAlias) || TextUtils.isEmpty(newAlias.trim())) && getMvpView() != null) {
            getMvpView().showMessage("还没有输入新昵称");
            return;
        }

        // Example: old "Tom" and new "Tom" reports success and closes without a request, while
        // "Tom" versus "tom" differs and is sent.
        if (TextUtils.equals(oldAlias, newAlias) && getMvpView() != null) {
            getMvpView().showMessage("修改成功");
            getMvpView().finishCurrentActivity();
            return;
        }
        AccountService.getService().setAccountAlias(0, newAlias)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetAccountAliasResult>() {
                    @Override
                    public void call(SetAccountAliasResult setAccountAliasResult) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                        }
                        if (getMvpView() != null) {
                            getMvpView().showMessage("修改成功");
                            getMvpView().finishCurrentActivity();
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
                        }
                        if (getMvpView() != null) {
                            // A failure passes the throwable's message to the view and leaves the
                            // screen open.
                            getMvpView().onError(throwable.getMessage());
                        }
                    }
                });

    }

    @Override
    public void onClickBack(String oldAlias, String newAlias) {
        // Both aliases are ignored: back closes the screen without saving or asking.
        if (!isViewAttached()) {
            return;
        }

        if (getMvpView() != null) {
            getMvpView().finishCurrentActivity();
        }
    }
}
