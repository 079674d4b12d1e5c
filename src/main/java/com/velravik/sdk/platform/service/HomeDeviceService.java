/*
 * Adds, removes and relocates devices among a home's rooms, returning RxJava Observables. Each of
 * the three methods takes the same home guid, device id and area guid, packs them into its own
 * request type, gets a new HomeDeviceServiceInterface proxy, and wraps the call in a
 * PlatformObservableWrapper. Because the constructor is private, getService is the only way to
 * obtain the single instance.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.HomeDeviceServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.homedevice.AddHomeDeviceRequest;
import com.velravik.sdk.platform.request.homedevice.RemoveHomeDeviceRequest;
import com.velravik.sdk.platform.request.homedevice.SetHomeDeviceRequest;
import com.velravik.sdk.platform.response.homedevice.AddHomeDeviceResponse;
import com.velravik.sdk.platform.response.homedevice.RemoveHomeDeviceResponse;
import com.velravik.sdk.platform.response.homedevice.SetHomeDeviceResponse;
import com.velravik.sdk.platform.result.homedevice.AddHomeDeviceResult;
import com.velravik.sdk.platform.result.homedevice.RemoveHomeDeviceResult;
import com.velravik.sdk.platform.result.homedevice.SetHomeDeviceResult;

import rx.Observable;

public class HomeDeviceService extends ModuleService {
    private static final String TAG = "AccountService";
    /**
     * volatile makes the instance written inside the lock fully visible to threads that read the
     * field in the unlocked first check.
     */
    private static volatile HomeDeviceService mHomeDeviceService;

    private HomeDeviceService() {
    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both passed the first check from each constructing one.
     */
    public static HomeDeviceService getService() {
        if (mHomeDeviceService == null) {
            synchronized (HomeDeviceService.class) {
                if (mHomeDeviceService == null) {
                    mHomeDeviceService = new HomeDeviceService();
                }
            }
        }
        return mHomeDeviceService;
    }

    /**
     * 添加设备到家居
     */
    public Observable<AddHomeDeviceResult> addHomeDeviceV4(final int requestId, String homeGuid, String deviceId, String areaGuid) {
        HomeDeviceServiceInterface homeDeviceServiceInterface = new PlatformApiRetrofit<>(HomeDeviceServiceInterface.class).getRxCallService();
        // All three requests keep the order homeGuid, deviceId, areaGuid; they are all Strings, so
        // a swap compiles but sends the wrong ids.
        AddHomeDeviceRequest request = new AddHomeDeviceRequest(requestId,homeGuid,deviceId,areaGuid);
        return new PlatformObservableWrapper<AddHomeDeviceResponse, AddHomeDeviceResult>(homeDeviceServiceInterface.addHomeDeviceV4(request), request, true) {
        }.get();
    }

    /**
     * 从 v4 家居中删除指定设备
     */
    public Observable<RemoveHomeDeviceResult> removeHomeDeviceV4(final int requestId, String homeGuid, String deviceId, String areaGuid) {
        HomeDeviceServiceInterface homeDeviceServiceInterface = new PlatformApiRetrofit<>(HomeDeviceServiceInterface.class).getRxCallService();
        RemoveHomeDeviceRequest request = new RemoveHomeDeviceRequest(requestId,homeGuid,deviceId,areaGuid);
        return new PlatformObservableWrapper<RemoveHomeDeviceResponse, RemoveHomeDeviceResult>(homeDeviceServiceInterface.removeHomeDeviceV4(request), request, true) {
        }.get();
    }

    /**
     * 设置 v4 家居指定设备所在房间
     */
    public Observable<SetHomeDeviceResult> setHomeDeviceV4(final int requestId, String homeGuid, String deviceId, String areaGuid) {
        HomeDeviceServiceInterface homeDeviceServiceInterface = new PlatformApiRetrofit<>(HomeDeviceServiceInterface.class).getRxCallService();
        // Sends the same fields as add and remove; here areaGuid is the room the device is set to
        // be in.
        SetHomeDeviceRequest request = new SetHomeDeviceRequest(requestId,homeGuid,deviceId,areaGuid);
        return new PlatformObservableWrapper<SetHomeDeviceResponse, SetHomeDeviceResult>(homeDeviceServiceInterface.setHomeDeviceV4(request), request, true) {
        }.get();
    }
}
