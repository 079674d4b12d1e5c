/*
 * Reads the phone's current Wi-Fi SSID and looks up the Wi-Fi details cached for it.
 * obtainWifiInfoFromPhone feeds the SSID into the cache and, on a miss, returns a new entity
 * holding only the SSID. It therefore emits a non-null entity each time. obtainWifiInfoFromCache
 * instead emits whatever the cache returns, which may be null.
 */
package com.hw.velravik.camera.adddevice.model;

import com.velravik.sdk.netstate.entity.WifiNetInfo;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.hw.velravik.camera.adddevice.entity.WifiInfoEntity;
import com.hw.velravik.camera.adddevice.util.WifiCache;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class WifiInfoModelImpl implements IWifiInfoModel {

    @Override
    public Observable<WifiInfoEntity> obtainWifiInfoFromPhone() {
        return obtainCurrentSsid()
                .map(new Func1<String, WifiInfoEntity>() {
                    @Override
                    public WifiInfoEntity call(String ssid) {
                        WifiInfoEntity wifiInfoEntity = WifiCache.getInstance().getWifiInfo(ssid);
                        if (wifiInfoEntity != null) {
                            return wifiInfoEntity;
                        } else {
                            wifiInfoEntity = new WifiInfoEntity();
                            wifiInfoEntity.setSsid(ssid);
                            return wifiInfoEntity;
                        }
                    }
                });
    }

    @Override
    public Observable<WifiInfoEntity> obtainWifiInfoFromCache(String currentSsid) {
        // The cache is read when this method is called, not when the returned Observable is
        // subscribed.
        WifiInfoEntity wifiInfoEntity = WifiCache.getInstance().getWifiInfo(currentSsid);
        return Observable.just(wifiInfoEntity);
    }

    @Override
    public Observable<String> obtainCurrentSsid() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                WifiNetInfo wifiInfo = NetStateDetailUtil.getCurrentWifiInfo();
                if (wifiInfo == null) {
                    // With no current Wi-Fi info, null is emitted as the SSID rather than an
                    // error, so downstream steps receive a null SSID.
                    subscriber.onNext(null);
                } else {
                    subscriber.onNext(wifiInfo.getSsid());
                }
                subscriber.onCompleted();
            }
        });
    }
}
