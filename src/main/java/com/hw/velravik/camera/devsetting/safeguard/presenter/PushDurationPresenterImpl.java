/*
 * Connects PushStatusService to a PushDurationView. Each call starts an Rx request, moves delivery
 * to the Android main thread and reports success or failure to the view. No state is kept apart
 * from the view passed in at construction.
 */
package com.hw.velravik.camera.devsetting.safeguard.presenter;

import base.module.BaseApplication;

import com.velravik.sdk.platform.result.v5.push.GetPushDurationResult;
import com.velravik.sdk.platform.result.v5.push.SetPushDurationResult;
import com.velravik.sdk.platform.service.PushStatusService;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.safeguard.view.PushDurationView;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PushDurationPresenterImpl implements PushDurationPresenter {
  private PushDurationView pushDurationView;

  public PushDurationPresenterImpl(PushDurationView pushDurationView) {
    this.pushDurationView = pushDurationView;
  }

  @Override
  public void getPushDuration(String deviceid) {
    // The single id is wrapped in a list, and the first entry of the result is taken as this
    // device's duration.
    PushStatusService.getInstance()
        .getPushDuration(1, Arrays.asList(deviceid))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<GetPushDurationResult>() {
          @Override
          public void call(GetPushDurationResult getPushDurationResult) {
            pushDurationView.onGetPushDuration(
                getPushDurationResult.getDevPushDurations().get(0).getPushDuration());
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // Read failures pass the raw throwable message, which can be null. Write failures
            // below pass a localized string instead.
            pushDurationView.onError(throwable.getMessage());
          }
        });
  }

  @Override
  public void setPushDuration(String deviceid, final int pushDuration) {
    PushStatusService.getInstance()
        .setPushDuration(1, deviceid, pushDuration)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<SetPushDurationResult>() {
          @Override
          public void call(SetPushDurationResult setPushDurationResult) {
            // The view gets back the value that was requested, not anything read from the result.
            pushDurationView.onSeTPushDuration(pushDuration);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            pushDurationView.onError(BaseApplication.mContext.getString(R.string.set_fail));
          }
        });
  }
}
