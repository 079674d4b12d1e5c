/*
 * Exposes two Wi-Fi related platform requests as RxJava Observables through one shared instance.
 * getSerialWifiInfo sends the account, country code and access-point details (ssid, password,
 * bssid), and getDevicesInTargetWifi sends an account with a check code. Each method gets a fresh
 * interface from PlatformApiRetrofit, builds its request and passes the response stream with that
 * request to PlatformObservableWrapper, whose get() gives the result stream.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.AirlinkServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.airlink.GetSerialWifiInfoRequest;
import com.velravik.sdk.platform.request.v5.airlink.GetWifiDevicesRequest;
import com.velravik.sdk.platform.response.v5.airlink.GetSerialWifiInfoResponse;
import com.velravik.sdk.platform.response.v5.airlink.GetWifiDevicesResponse;
import com.velravik.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.velravik.sdk.platform.result.v5.airlink.GetWifiDevicesResult;

import rx.Observable;

/**
 * Function:联动服务
 */
public class AirlinkService extends ModuleService {

    /**
     * volatile is needed for the double-checked locking below: a thread that reads a non-null
     * value also sees everything the constructor wrote.
     */
    private static volatile AirlinkService mService;

    public static AirlinkService getService() {
        // The first check runs without a lock so calls after creation skip synchronization; the
        // second check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (mService == null) {
            synchronized (AirlinkService.class) {
                if (mService == null)
                    mService = new AirlinkService();
            }
        }
        return mService;
    }

    public Observable<GetSerialWifiInfoResult> getSerialWifiInfo(int requestId, String userAccount, String countryCode, String ssid, String apPassword, int[] bssid) {

        // A new interface object is built on every call; none is cached in a field.
        AirlinkServiceInterface service =  new PlatformApiRetrofit<>(AirlinkServiceInterface.class).getRxCallService();

        // ssid, apPassword and the bssid array go into the request without being checked or
        // changed here.
        GetSerialWifiInfoRequest getSerialWifiInfoRequest = new GetSerialWifiInfoRequest(requestId, userAccount, countryCode, ssid, apPassword, bssid);

        Observable<GetSerialWifiInfoResponse> wifiinfoObservable =  service.getSerialWifiInfo(getSerialWifiInfoRequest);

        // The empty braces make an anonymous wrapper subclass, so the response and result type
        // arguments survive erasure.
        return new PlatformObservableWrapper<GetSerialWifiInfoResponse, GetSerialWifiInfoResult>(wifiinfoObservable, getSerialWifiInfoRequest, true){}.get();
    }

    public Observable<GetWifiDevicesResult> getDevicesInTargetWifi(int requestId, String account, String checkCode) {

        AirlinkServiceInterface service =  new PlatformApiRetrofit<>(AirlinkServiceInterface.class).getRxCallService();

        GetWifiDevicesRequest getWifiDevicesRequest = new GetWifiDevicesRequest(requestId, account, checkCode);
        Observable<GetWifiDevicesResponse> devices =  service.getWifiDevices(getWifiDevicesRequest);
        return new PlatformObservableWrapper<GetWifiDevicesResponse, GetWifiDevicesResult>(devices, getWifiDevicesRequest, true){}.get();
    }

}
