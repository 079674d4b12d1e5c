/*
 * Groups client-side lookups against the platform: a region code worked out from addresses, the
 * list of region codes for a language, position info for location entries, the app manual URL, a
 * demo video address and the server time. Every method follows the same three steps. It gets an
 * interface from a new PlatformApiRetrofit, builds the matching request from request_id and its
 * other arguments, and then wraps the response Observable and the request in
 * PlatformObservableWrapper, returning its get(). One instance is shared through getService, and
 * the methods keep no other state, so they may be called in any order.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.ClientServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.constant.v3.location.AddressType;
import com.velravik.sdk.platform.entity.v3.LocationBaseInfo;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.client.GetAppManualUrlRequest;
import com.velravik.sdk.platform.request.v5.client.GetCurrentRegionCodeRequest;
import com.velravik.sdk.platform.request.v5.client.GetDemoVideoAddressRequest;
import com.velravik.sdk.platform.request.v5.client.GetPosInfoRequest;
import com.velravik.sdk.platform.request.v5.client.GetRegionCodesRequest;
import com.velravik.sdk.platform.request.v5.client.GetServerTimeRequest;
import com.velravik.sdk.platform.response.v5.client.GetAppManualUrlResponse;
import com.velravik.sdk.platform.response.v5.client.GetCurrentRegionCodeResponse;
import com.velravik.sdk.platform.response.v5.client.GetDemoVideoAddressResponse;
import com.velravik.sdk.platform.response.v5.client.GetPosInfoResponse;
import com.velravik.sdk.platform.response.v5.client.GetRegionCodesResponse;
import com.velravik.sdk.platform.response.v5.client.GetServerTimeResponse;
import com.velravik.sdk.platform.result.v5.client.GetAppManualUrlResult;
import com.velravik.sdk.platform.result.v5.client.GetCurrentRegionCodeResult;
import com.velravik.sdk.platform.result.v5.client.GetDemoVideoAddressResult;
import com.velravik.sdk.platform.result.v5.client.GetPosInfoResult;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.velravik.sdk.platform.result.v5.client.GetServerTimeResult;

import java.util.List;

import rx.Observable;

public class ClientService extends ModuleService {

    /**
     * volatile makes the double-checked locking in getService work: a thread that sees a non-null
     * value also sees the finished constructor writes.
     */
    private static volatile ClientService mService;

    public static ClientService getService() {
        // The unlocked check skips synchronization once the instance exists; the check repeated
        // inside the lock keeps two racing threads from each creating one.
        if (mService == null) {
            synchronized (ClientService.class) {
                if (mService == null)
                    mService = new ClientService();
            }
        }
        return mService;
    }


    /**
     * 获取当前的地区信息。
     *
     * @param addressInfos 按照从精确到大致的顺序。
     */
    public Observable<GetCurrentRegionCodeResult> getCurrentRegionCode(int request_id, List<GetCurrentRegionCodeRequest.AddressInfo> addressInfos) {
        // Each method builds its own interface object; nothing is kept between calls.
        ClientServiceInterface service = new PlatformApiRetrofit<>(ClientServiceInterface.class).getRxCallService();
        // This method does not sort addressInfos, so the precise-to-rough order the javadoc asks
        // for has to come from the caller.
        GetCurrentRegionCodeRequest request = new GetCurrentRegionCodeRequest(request_id, addressInfos);
        Observable<GetCurrentRegionCodeResponse> observable = service.getCurrentRegionCode(request);
        // The empty braces make an anonymous subclass, which keeps the response and result type
        // arguments past erasure.
        return new PlatformObservableWrapper<GetCurrentRegionCodeResponse, GetCurrentRegionCodeResult>(observable, request, true) {
        }.get();
    }

    /**
     * 获取地区码
     */
    public Observable<GetRegionCodesResult> getRegionCodes(int request_id, Language language) {
        ClientServiceInterface service = new PlatformApiRetrofit<>(ClientServiceInterface.class).getRxCallService();
        // Only request_id and the Language value go into this request.
        GetRegionCodesRequest request = new GetRegionCodesRequest(request_id, language);
        Observable<GetRegionCodesResponse> observable = service.getRegionCodes(request);
        return new PlatformObservableWrapper<GetRegionCodesResponse, GetRegionCodesResult>(observable, request, true) {
        }.get();
    }

    /**
     * 获取地址信息
     */
    public Observable<GetPosInfoResult> getPosInfo(int request_id,
                                                            AddressType address_type,
                                                            List<LocationBaseInfo> locationBases) {
        ClientServiceInterface service = new PlatformApiRetrofit<>(ClientServiceInterface.class).getRxCallService();
        // address_type and the whole locationBases list travel in one request, so a single call
        // covers every location entry.
        GetPosInfoRequest request = new GetPosInfoRequest(request_id, address_type, locationBases);
        Observable<GetPosInfoResponse> observable = service.getPosInfo(request);
        return new PlatformObservableWrapper<GetPosInfoResponse, GetPosInfoResult>(observable, request, true) {
        }.get();
    }


    /**
     * 获取app user Manual url
     */
    public Observable<GetAppManualUrlResult> getAppManualUrl(int request_id) {
        ClientServiceInterface service = new PlatformApiRetrofit<>(ClientServiceInterface.class).getRxCallService();
        // Apart from request_id this request carries no input.
        GetAppManualUrlRequest request = new GetAppManualUrlRequest(request_id);
        Observable<GetAppManualUrlResponse> observable = service.getAppManualUrl(request);
        return new PlatformObservableWrapper<GetAppManualUrlResponse, GetAppManualUrlResult>(observable, request, true) {
        }.get();
    }


    /**
     * 获取演示视频地址
     */
    public Observable<GetDemoVideoAddressResult> getDemoVideoAddress(int request_id, int type) {
        ClientServiceInterface service = new PlatformApiRetrofit<>(ClientServiceInterface.class).getRxCallService();
        // type is an int passed through as given; this method neither checks it nor gives its
        // values any meaning.
        GetDemoVideoAddressRequest request = new GetDemoVideoAddressRequest(request_id, type);
        Observable<GetDemoVideoAddressResponse> observable = service.getDemoVideoAddress(request);
        return new PlatformObservableWrapper<GetDemoVideoAddressResponse, GetDemoVideoAddressResult>(observable, request, true) {
        }.get();
    }


    /**
     * 获取服务器时间
     */
    public Observable<GetServerTimeResult> getServerTime(int request_id) {
        ClientServiceInterface service = new PlatformApiRetrofit<>(ClientServiceInterface.class).getRxCallService();
        // Only request_id is sent; nothing here reads the local clock, so the time comes from the
        // response.
        GetServerTimeRequest request = new GetServerTimeRequest(request_id);
        Observable<GetServerTimeResponse> observable = service.getServerTime(request);
        return new PlatformObservableWrapper<GetServerTimeResponse, GetServerTimeResult>(observable, request, true) {
        }.get();
    }

}
