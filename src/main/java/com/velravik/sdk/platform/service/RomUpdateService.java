/*
 * Wraps two device firmware server calls as RxJava Observables. One checks the version for one or
 * more devices through the V3 interface; the other requests a firmware and Wi-Fi module update
 * through the V4 interface. Callers take the shared instance from getService, and both methods
 * build a request, call the matching Retrofit proxy method, and return the
 * PlatformObservableWrapper's get() result.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.RomUpdateServiceV3Interface;
import com.velravik.sdk.platform.api.RomUpdateServiceV4Interface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.romupdate.CheckDeviceRomRequest;
import com.velravik.sdk.platform.request.romupdate.RomUpdateRequestV4;
import com.velravik.sdk.platform.response.romupdate.CheckDeviceRomResponse;
import com.velravik.sdk.platform.response.romupdate.RomUpdateResponseV4;
import com.velravik.sdk.platform.result.romupdate.CheckDeviceRomVersionResult;
import com.velravik.sdk.platform.result.romupdate.RomUpdateResultV4;

import java.util.List;

import rx.Observable;

/**
 * 功能描述：netapi相关，设备升级相关
 */
public class RomUpdateService extends ModuleService {

    /**
     * Set once by getService and returned on every later call.
     */
    private static RomUpdateService mRomUpdateService = null;


    private RomUpdateService() {
    }

    /**
     * Returns the single instance and creates it on first use. The second null check, made under
     * the class lock, stops a thread that also saw null from building another instance.
     */
    public static RomUpdateService getService() {
        // 双重检查
        if (mRomUpdateService == null) {
            synchronized (RomUpdateService.class) {
                if (mRomUpdateService == null) {
                    mRomUpdateService = new RomUpdateService();
                }
            }
        }

        return mRomUpdateService;
    }


    /**
     * 查询设备ROM版本，可以是单个设备或多个设备的当前最新rom版本
     */
    public Observable<CheckDeviceRomVersionResult> checkDeviceRomVersion(final int requestId, final List<String> devIds,
                                                                         int page, int pageSize) {
        // This version check goes through the V3 interface; romUpdateV4 uses the V4 interface.
        RomUpdateServiceV3Interface rxCall = new PlatformApiRetrofit<>(RomUpdateServiceV3Interface.class).getRxCallService();

        // page and pageSize are forwarded unchanged, and devIds may hold one or several device ids.
        final CheckDeviceRomRequest request = new CheckDeviceRomRequest(requestId, devIds, page, pageSize);

        return new PlatformObservableWrapper<CheckDeviceRomResponse, CheckDeviceRomVersionResult>(rxCall.checkDeviceRomVersion(request), request, true) {
        }.get();
    }

    /**
     * 从后台下载rom升级包并更新到指定设备中，以及Wifi模组的rom下载与升级
     *
     * @param isChooseWifiUpdate 是否选择升级WIFI模组
     * @param wifiRomVer         WIFI模组版本
     * @param isRomUpdate        是否选择ROM更新
     * @param romVer             ROM版本
     */
    public Observable<RomUpdateResultV4> romUpdateV4(final int requestId, final String devId,
                                                     boolean isChooseWifiUpdate,
                                                     String wifiRomVer,
                                                     boolean isRomUpdate,
                                                     String romVer) {
        RomUpdateServiceV4Interface rxCall = new PlatformApiRetrofit<>(RomUpdateServiceV4Interface.class).getRxCallService();

        // The two flags and two version strings are forwarded unchanged. Nothing here requires a
        // version string to be set when its flag is true.
        final RomUpdateRequestV4 request = new RomUpdateRequestV4(requestId, devId, isChooseWifiUpdate, wifiRomVer, isRomUpdate, romVer);

        return new PlatformObservableWrapper<RomUpdateResponseV4, RomUpdateResultV4>(rxCall.romUpdateV4(request), request, true) {
        }.get();
    }

}
