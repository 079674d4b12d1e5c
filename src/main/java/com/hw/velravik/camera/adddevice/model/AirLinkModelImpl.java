/*
 * Sends Wi-Fi configuration to a device through Airlink and later publishes the check code by
 * local broadcast. A volatile started flag guards startAirLink and stopAirLink, so repeated starts
 * are ignored until a stop, and a stop without a start does nothing. The start path waits 500 ms
 * and starts transmission with interval 2. After a further 6 s it sets the interval to 21 and
 * broadcasts the check code. Stopping cancels that chain if it is still pending, stops Airlink and
 * broadcasts a stop-query action.
 */
package com.hw.velravik.camera.adddevice.model;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.module.BaseApplication;

import com.velravik.sdk.device.airlink.Airlink;
import com.velravik.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.velravik.sdk.utils.LogUtil;
import com.hw.velravik.camera.adddevice.entity.WifiInfoEntity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Airlink配网：发送配网信息，并通过本地广播通知校验码及停止查询设备
 */

public class AirLinkModelImpl implements IAirLinkModel {
  private volatile boolean mIsAirLinkStarted = false;
  private Subscription mGetSerialWifiInfoSubscription = null;

  @Override
  public void startAirLink(GetSerialWifiInfoResult result) {
    // A repeated start returns here, leaving the running chain and its single subscription field
    // untouched.
    if (isAirLinkStarted()) {
      return;
    }
    setIsAirLinkStarted(true);
    // prepare runs only while Airlink reports itself unprepared; the interval is set again inside
    // the chain just before start.
    if (!Airlink.getInstance().isPrepared()) {
      Airlink.getInstance().setInterval(2);
      Airlink.getInstance().prepare();
    }
    mGetSerialWifiInfoSubscription =
        Observable.just(result)
            .delay(500, TimeUnit.MILLISECONDS)
            .flatMap(new Func1<GetSerialWifiInfoResult, Observable<String>>() {
              @Override
              public Observable<String> call(GetSerialWifiInfoResult result) {
                Airlink.getInstance().setInterval(2);
                Airlink.getInstance().start(result.getSerialWifiInfo());

                // The check code is emitted 6000 ms after transmission begins, so listeners get it
                // about 6.5 s after startAirLink was called.
                return Observable.just(result.getCheckCode()).delay(6000, TimeUnit.MILLISECONDS);
              }
            })
            .map(new Func1<String, Object>() {
              @Override
              public Object call(String checkCode) {
                Airlink.getInstance().setInterval(21);
                sendStartCheckCodeBroadcast(checkCode);
                // The null value only marks that this step finished; the subscriber ignores it.
                return null;
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Object>() {
              @Override
              public void call(Object o) {
                LogUtil.e("getSerial", "time3 = " + System.currentTimeMillis());
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
              }
            });
  }

  @Override
  public void getAirlinkConfigInfo(WifiInfoEntity wifiInfoEntity) {
  }

  /**
   * Splits a colon-separated string and parses the first six parts as hex, e.g. "0a:1b:..." gives
   * 10, 27, and so on. Fewer than six parts throws ArrayIndexOutOfBoundsException, and a non-hex
   * part throws NumberFormatException.
   */
  private int[] convertBssidToIntArray(String bssidStr) {
    String[] bssids = bssidStr.split(":");
    int[] bssid = new int[6];

    for (int i = 0; i < 6; i++) {
      bssid[i] = Integer.parseInt(bssids[i], 16);
    }
    return bssid;
  }

  @Override
  public void stopAirLink() {
    if (!isAirLinkStarted()) {
      return;
    }
    setIsAirLinkStarted(false);
    // Unsubscribing before the 6 s delay ends means no check-code broadcast is sent for this
    // attempt.
    if (mGetSerialWifiInfoSubscription != null
        && !mGetSerialWifiInfoSubscription.isUnsubscribed()) {
      mGetSerialWifiInfoSubscription.unsubscribe();
      mGetSerialWifiInfoSubscription = null;
    }
    // Airlink stop and the stop broadcast run even when the chain has already completed.
    Airlink.getInstance().stop();
    sendStopCheckCodeBroadcast();
  }

  /**
   * Receivers of ACTION_OBTAIN_CHECKCODE read the code from the check_code extra;
   * LocalBroadcastManager delivers it only inside this app's process.
   */
  private void sendStartCheckCodeBroadcast(String checkCode) {
    Intent intent = new Intent("ACTION_OBTAIN_CHECKCODE");
    intent.putExtra("check_code", checkCode);
    LocalBroadcastManager.getInstance(BaseApplication.mContext).sendBroadcast(intent);
  }

  private void sendStopCheckCodeBroadcast() {
    // 停止查询设备
    Intent intent = new Intent("ACTION_STOP_QUERY_DEV_IN_WIFI");
    LocalBroadcastManager.getInstance(BaseApplication.mContext).sendBroadcast(intent);
  }

  public boolean isAirLinkStarted() {
    return mIsAirLinkStarted;
  }

  public void setIsAirLinkStarted(boolean isAirLinkStarted) {
    mIsAirLinkStarted = isAirLinkStarted;
  }
}
