/*
 * Fetches merged device messages for a merge id through DynamicService and passes them to the
 * attached view. The request is subscribed on a new background thread and observed on the Android
 * main thread, so both callbacks can touch views directly.
 */
package com.hw.velravik.camera.dynamic.message;

import base.mvp.BasePresenter;

import com.velravik.sdk.dynamic.DynamicMessage;
import com.velravik.sdk.dynamic.DynamicService;
import com.velravik.sdk.dynamic.GetMergedDevMsgResult;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DynamicMessagePresenter<V extends DynamicMessageMvpView> extends BasePresenter<V> implements DynamicMessageMvpPresenter<V> {

    @Override
    public void loadDynamicMessage(String mergeId) {
        // The first argument is passed as 0 alongside the merge id.
        DynamicService.getMergedDevMsg(0, mergeId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMergedDevMsgResult>() {
                    @Override
                    public void call(GetMergedDevMsgResult result) {
                        List<DynamicMessage> messages = result.getResult();
                        // A null or empty result reaches neither the view nor onError, so the
                        // screen is left as it was.
                        if (messages != null && messages.size() > 0) {
                            // The attachment check runs after the response because the view may
                            // have detached while the request was in flight.
                            if (!isViewAttached()) {
                                return;
                            }
                            getMvpView().showDynamicMessages(messages);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A failure reaches the view only as the throwable's message text.
                        getMvpView().onError(throwable.getMessage());
                    }
                });
    }
}
