/*
 * Exposes two platform lookups through one lazily created, shared instance: country codes for a
 * language, and batch addresses for devices. Each call builds its own Retrofit proxy for the
 * interface it needs. It then creates a request object carrying the caller's request id and
 * returns the observable from a PlatformObservableWrapper, which pairs the response observable
 * with that request.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.GetCountryCodeInterface;
import com.velravik.sdk.platform.api.LocationServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.constant.v3.location.AddressType;
import com.velravik.sdk.platform.entity.v3.LocationBaseInfo;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.countrycode.CountryCodeRequest;
import com.velravik.sdk.platform.request.location.GetLocationRequest;
import com.velravik.sdk.platform.response.countrycode.CountryCodeResponse;
import com.velravik.sdk.platform.response.location.GetLocationResponse;
import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.sdk.platform.result.location.GetLocationResult;

import java.util.List;

import rx.Observable;

public class LocationService extends ModuleService{
    /**
     * volatile lets a thread that reads this outside the lock see a fully constructed instance.
     */
    private static volatile LocationService mLocationService;

    private LocationService() {
    }

    public static LocationService getService() {
        // Double-checked creation: the lock is taken only while the instance is still null, and
        // the second check stops a duplicate instance.
        if (mLocationService == null) {
            synchronized (LocationService.class) {
                if (mLocationService == null) {
                    mLocationService = new LocationService();
                }
            }
        }

        return mLocationService;
    }

    /**
     * 获取国家地区代码。
     *
     * @param request_id 请求ID
     *
     * @param language 国家语言
     *
     * @return CountryCodeResult 国家地区代码。
     */
    public Observable<CountryCodeResult> getCountryCodes(final int request_id, Language language) {
        // Country codes come from their own GetCountryCodeInterface, built fresh on each call, not
        // from LocationServiceInterface.
        GetCountryCodeInterface getCountryCodeInterface = new PlatformApiRetrofit<GetCountryCodeInterface>(GetCountryCodeInterface.class).getRxCallService();
        CountryCodeRequest countryCodeRequest = new CountryCodeRequest(request_id,language);
        Observable<CountryCodeResponse> observable= getCountryCodeInterface.getCountryCode(countryCodeRequest);
        // The anonymous {} subclass records both type arguments in its generic superclass. The
        // request goes along with the response observable.
        PlatformObservableWrapper<CountryCodeResponse, CountryCodeResult> platformObservableWrapper = new PlatformObservableWrapper<CountryCodeResponse, CountryCodeResult>(observable, countryCodeRequest, true) {
        };
        return platformObservableWrapper.get();
    }

    /**
     * 批量获取设备所在国家，省份，城市，区县，乡镇。
     *
     * @param request_id 请求ID
     *
     * @param addressType 地址类型
     *
     * @param locationList 设备基本信息
     *
     * @return GetLocationResult 地址。
     */
    public Observable<GetLocationResult> getLocation(final int request_id, AddressType addressType, List<LocationBaseInfo> locationList) {
        LocationServiceInterface locationServiceInterface = new PlatformApiRetrofit<LocationServiceInterface>(LocationServiceInterface.class).getRxCallService();
        // The whole locationList is sent in one request, so a batch makes one remote call, not one
        // per device.
        GetLocationRequest getLocationRequest = new GetLocationRequest(request_id,addressType,locationList);
        Observable<GetLocationResponse> observable= locationServiceInterface.getLocation(getLocationRequest);
        PlatformObservableWrapper<GetLocationResponse, GetLocationResult> platformObservableWrapper = new PlatformObservableWrapper<GetLocationResponse, GetLocationResult>(observable, getLocationRequest, true) {
        };
        return platformObservableWrapper.get();
    }
}
